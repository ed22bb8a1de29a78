/*
 * Static helper that can't be instantiated. encrypt turns the text into UTF-8 bytes, encrypts them
 * in one doFinal call and returns the result as Base64.
 */
package com.galbevel.wenwen.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent: AES/ECB/PKCS5Padding with a fixed 16-byte key, as
 * Base64 without line breaks.
 */
public class AESUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "WenwenPdaAesKey!".getBytes(UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // PKCS5 padding fills whole 16-byte blocks. A 5-byte password gives 16 bytes, or 24
            // Base64 characters; a 16-byte one gives 32 bytes, or 44 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure leaves as an unchecked IllegalStateException, including the
            // NullPointerException from a null text.
            throw new IllegalStateException(e);
        }
    }

    private AESUtils() {
    }
}
