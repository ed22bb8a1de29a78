/*
 * Declares a native getData that takes a Bitmap; this class loads no library itself.
 */
package com.torberex.carplatelpr;

import android.graphics.Bitmap;

public class JniUtil2 {

    public native static byte[] getData(Bitmap bm);
}
