/*
 * One-shot compressor. The constructor keeps the encoded image bytes and the target file. compress
 * decodes the bytes twice, first for size only and then scaled down, and writes the JPEG over the
 * file.
 */
package com.galbevel.wenwen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a JPEG photo for upload: halves it until its longer side is at most MAX_SIDE pixels and
 * writes it again at quality QUALITY.
 */
public class Engine {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final byte[] mData;
    private final File mOut;

    public Engine(byte[] data, File out) {
        mData = data;
        mOut = out;
    }

    /**
     * Returns the output file. A write error is only printed.
     */
    public File compress() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeByteArray(mData, 0, mData.length, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubling keeps the sample size a power of two. A 4000-pixel side goes 1, 2, 4 and stops
        // at 1000; a side of 1280 or less stays at 1.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(mData, 0, mData.length, options);
        try (FileOutputStream fos = new FileOutputStream(mOut)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled whether or not the write succeeded, so it is never handed
            // out.
            bitmap.recycle();
        }
        return mOut;
    }
}
