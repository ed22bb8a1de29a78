package com.torberex.carplatelpr.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class CameraImageUtil {

    /**
     * Cuts the centre of an upright preview frame that matches a crop box of width x height
     * screen pixels (the preview fills the screen width), saves it through
     * CarPlateUtil.saveBitmap and returns it. The frame itself is left as it is.
     */
    public static Bitmap saveToDiskAsync(Context context, Bitmap frame, int width, int height) {
        float scale = frame.getWidth() / (float) context.getResources().getDisplayMetrics().widthPixels;
        int w = Math.max(1, Math.min(frame.getWidth(), Math.round(width * scale)));
        int h = Math.max(1, Math.min(frame.getHeight(), Math.round(height * scale)));
        Bitmap crop = Bitmap.createBitmap(frame, (frame.getWidth() - w) / 2, (frame.getHeight() - h) / 2, w, h);
        CarPlateUtil.saveBitmap(crop);
        return crop;
    }
}
