/*
 * Loads the ImgFun native library once, when the class initializes; getData is implemented in
 * native code.
 */
package com.torberex.carplatelpr;

import android.graphics.Bitmap;

public class JniUtil {

    static{
        System.loadLibrary("ImgFun");
    }

    public native static byte[] getData(Bitmap bm);


}
