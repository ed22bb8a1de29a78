/*
 * Drives the forgotten-password flow from the login screen's link to the reset screen. It asks the
 * stub server for a verify code and delivers that code as an incoming SMS broadcast, so the screen
 * fills the code field itself. It then submits mismatched and matching passwords. The Store
 * supplies both the code that was sent and the stored encrypted password that the assertions
 * compare against.
 */
package com.galbevel.wenwen.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.util.AESUtils;
import com.selnotor.cavalier.commonui.view.VerifyCodeEditText;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetsThePasswordWithTheCodeFromTheSms() throws Exception {
        Store store = Courier.server();
        Activity login = Start.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.text_forget_pwd).performClick();
        Activity forget = Start.follow(login);
        ((TextView) forget.findViewById(R.id.edit_userName)).setText(Courier.PHONE);
        VerifyCodeEditText verify = forget.findViewById(R.id.edit_verify);
        // The second child of VerifyCodeEditText is clicked as the send-code control, and a
        // success toast is expected after the looper runs.
        verify.getChildAt(1).performClick();
        Start.idle();
        assertEquals(forget.getString(R.string.send_verify_success), ShadowToast.getTextOfLatestToast());

        String code = store.sentCode(Courier.PHONE);
        // The broadcast uses the platform SMS_RECEIVED action with a "pdus" array, and the screen
        // is expected to pick the code out of the message body and put it into the verify field.
        forget.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{sms("【示例】您的验证码为" + code + "。")}));
        Start.idle();
        assertEquals(code, verify.getEditText().getText().toString());

        ((TextView) forget.findViewById(R.id.edit_pwd)).setText("newpass123");
        ((TextView) forget.findViewById(R.id.edit_confirm_pwd)).setText("newpass124");
        forget.findViewById(R.id.btn).performClick();
        Start.idle();
        // A confirmation that differs by one character must be refused before any request is sent,
        // so the server still holds the original password.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(AESUtils.encrypt(Courier.PASSWORD), store.password(Courier.PHONE));

        ((TextView) forget.findViewById(R.id.edit_confirm_pwd)).setText("newpass123");
        forget.findViewById(R.id.btn).performClick();
        Start.idle();
        assertEquals(forget.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals(AESUtils.encrypt("newpass123"), store.password(Courier.PHONE));
        assertTrue(forget.isFinishing());
    }

    /** A GSM SMS-DELIVER PDU from 1069 with a UCS-2 body. */
    private static byte[] sms(String body) {
        // UTF-16BE gives two bytes per character, which matches the UCS-2 body the header
        // declares.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte is the body length in bytes; the cast keeps only the low eight
        // bits, so a body over 255 bytes would not fit.
        byte[] head = {0, 4, 4, (byte) 0x81, 0x01, (byte) 0x96, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length};
        // copyOf pads the header with zeros to the full length, and arraycopy then overwrites that
        // tail with the body.
        byte[] pdu = Arrays.copyOf(head, head.length + text.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        return pdu;
    }
}
