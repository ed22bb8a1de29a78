/*
 * Runs text recognition on camera preview frames to pick out a mobile phone number. dealPreview
 * throttles frames by elapsed time and by a single busy flag. It then hands each accepted frame to
 * a background thread, which converts the NV21 bytes to a rotated Bitmap, saves it through
 * CameraImageUtil at the size held in constant.cameraConfigbuilder, and feeds the result to a
 * shared, lazily created TessBaseAPI. The recognised text is scanned for an 11-digit number
 * starting with 13, 14, 15, 17 or 18, and a match goes to the LprCallback. The static fields
 * mTime, TIME_Delay, isFinish, OrcPhone and baseApi carry state between frames and threads.
 */
package com.torberex.carplatelpr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.torberex.carplatelpr.LprCallback;
import com.torberex.carplatelpr.view.CameraSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarPlateUtil {
    /**
     * Minimum gap in milliseconds between accepted frames; TIME_Delay is added on top of it.
     */
    public static final int TIME_DISTANCE = 200;
    private static volatile TessBaseAPI baseApi;
    /**
     * Extra throttle in milliseconds: it is set to 1000 after a number is found and back to 0 when
     * the next worker starts.
     */
    public static volatile int TIME_Delay = 0;
    /**
     * True while no OCR worker is running; dealPreview only starts a worker while it is true.
     */
    private static volatile boolean isFinish = true;

    /**
     * Result slot for findPhone's recursive search. It is cleared before each search, so text with
     * no match yields an empty string.
     */
    private static volatile String OrcPhone = "";

    public static void dealPreview(final Context context, final byte[] data, final Camera camera, final LprCallback lprCallback, final int width,
                                   final int height) {
        long currentTime = java.lang.System.currentTimeMillis();
        // Example with TIME_Delay 0 and mTime 1000: a frame at 1150 is dropped, while one at 1201
        // is accepted and becomes the new mTime. Frames are also dropped while an earlier worker
        // still runs.
        if (currentTime - mTime > TIME_DISTANCE + TIME_Delay) {
            mTime = currentTime;
            if (isFinish) {
                // Claimed before the thread starts, so frames arriving in the meantime already see
                // the worker as busy.
                isFinish = false;

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Created once and reused for all frames. init takes the external storage
                        // root as its data path, where Tesseract looks for a tessdata folder
                        // holding the eng language data.
                        if (baseApi == null) {
                            baseApi = new TessBaseAPI();
                            baseApi.init(getSDCardPath(), "eng");
                        }

                        TIME_Delay = 0;

                        // Returns null when the camera parameters can't be read, data is null or
                        // JPEG decoding fails. The busy flag is released here, otherwise no later
                        // frame would be processed.
                        Bitmap bmp = getBitmap(data, camera);
                        if (bmp == null) {
                            isFinish = true;
                            return;
                        }

                        // Requires constant.cameraConfigbuilder to be assigned before the first
                        // frame arrives.
                        Bitmap b = CameraImageUtil.saveToDiskAsync(context, bmp, constant.cameraConfigbuilder.getWidth(), constant.cameraConfigbuilder.getHeight());
                        startOCR(b);

                    }

                    private synchronized void startOCR(Bitmap b) {
                        if (lprCallback == null || b == null)
                            return;

                        try {

                            baseApi.setImage(b);
                            String plateNum = baseApi.getUTF8Text();


                            Log.e("bitmap", "bitmap plateNum = " + plateNum);
                            // Released right after recognition, since nothing below needs the
                            // pixels.
                            b.recycle();

                            OrcPhone = "";

                            //检测是否是手机号
                            String phone = findPhone(plateNum.trim());
                            Log.i("CarPlateUtil", "phone: " + phone);

                            // Only a found number reaches the callback; other frames end with just
                            // the log line.
                            if (!phone.isEmpty()) {

                                TIME_Delay = 1000;

                                GetImageStr();
                                lprCallback.onResult(phone);

                                mTime = 0;
                            }

                        } catch (Exception e) {
                            Log.e("CameraSurfaceView", "get plate jni has error");

                        } finally {
                            // Runs after success and after any exception, so a failed recognition
                            // still frees the next frame.
                            isFinish = true;
                        }
                    }

                    //分割手机号码
                    private String findPhone(String num) {
                        String target = "1";
                        if (num.contains(target)) {


                            // Tries the first '1'; if the pattern check fails, it recurses on the
                            // text after that position. Example: 1913812345678 first gives
                            // 19138123456, which fails on the 19 prefix. The suffix 913812345678
                            // then gives 13812345678, which matches. If fewer than 11 characters
                            // follow a '1', substring throws, and the exception ends in startOCR's
                            // catch.
                            int index = num.indexOf(target);
                            String phone = num.substring(index, index + 11);

                            Pattern pattern = Pattern.compile("^((13)|(14)|(15)|(17)|(18))\\d{9}$");
                            Matcher match = pattern.matcher(phone);

                            if (match.matches()) {
                                OrcPhone = phone;

                                return OrcPhone;
                            } else {
                                OrcPhone = findPhone(num.substring(index + 1));

                            }
                        }

                        return OrcPhone;
                    }


                }).start();
            }
        }
    }


    /**
     * Rotates by the angle in CameraSurfaceView.mDegree. createBitmap can return the source itself
     * when nothing changes, so the source is recycled only when a new bitmap came back.
     */
    public static Bitmap rotateMyBitmap(Bitmap bmp) {
        //*****旋转一下
        Matrix matrix = new Matrix();
        matrix.postRotate(CameraSurfaceView.mDegree);
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight(), matrix, true);
        if (rotated != bmp) {
            bmp.recycle();
        }
        System.gc();
        return rotated;
    }

    /**
     * Writes the bitmap as 11.png in the external storage root, replacing any earlier file. The
     * quality value 90 has no effect on PNG output, and errors are only printed.
     */
    public static void saveBitmap(Bitmap bm) {
        File f = new File(getSDCardPath(), "11.png");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path ends with a separator, so a file name can be appended directly.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }


    private static Map<String, Integer> mStringMap = new HashMap<String, Integer>();
    private static long mTime = 0;

    private static int CORRECT_REPEAT_TIMES = 1;

    /**
     * Counts how often position has been seen. It returns true, clearing all counts, when the
     * stored count equals CORRECT_REPEAT_TIMES - 1. With a limit of 3, the first call stores 1,
     * the second finds 1 and stores 2, and the third finds 2, clears the map and returns true.
     */
    private static boolean isPlateCorrect(String position) {
        if (mStringMap.containsKey(position)) {
            int tempCount = mStringMap.get(position);
            if ((CORRECT_REPEAT_TIMES - 1) == tempCount) {
                mStringMap.clear();
                return true;
            } else {
                mStringMap.put(position, tempCount + 1);
            }
        } else {
            mStringMap.put(position, 1);

        }
        return false;
    }


    /**
     * Builds an upright Bitmap from one NV21 preview frame by compressing it to JPEG at quality
     * 80, decoding that and rotating the result. The frame size comes from the camera's current
     * preview size, so data must match it.
     */
    private static Bitmap getBitmap(final byte[] data, final Camera camera) {
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        YuvImage image = null;
        if (data != null) {
            image = new YuvImage(data, ImageFormat.NV21,
                    size.width, size.height, null);
        }
        Bitmap bmp = null;
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, size.width,
                    size.height), 80, stream);

            bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0,
                    stream.size());
            if (bmp != null) {
                bmp = rotateMyBitmap(bmp);
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Logs the red, green and blue channels of the first five pixels; the bitmap must hold at
     * least five pixels. Example: 0xFF336699 gives red 51, green 102 and blue 153.
     */
    private void savePoint(Bitmap bit) {
        int counts = bit.getWidth() * bit.getHeight();
        int[] pixels = new int[counts];

        StringBuilder sb = new StringBuilder();

        bit.getPixels(pixels, 0, bit.getWidth(), 0, 0, bit.getWidth(), bit.getHeight());
        for (int i = 0; i < 5; i++) {
            int clr = pixels[i];
            int red = (clr & 0x00ff0000) >> 16; // 取高两位
            int green = (clr & 0x0000ff00) >> 8; // 取中两位
            int blue = clr & 0x000000ff; // 取低两位

            sb.append("index : " + i + " red = " + red);
            sb.append(" green = " + green);
            sb.append(" blue = " + blue);
            sb.append(" clr = " + clr + "\n");
        }

        Log.e("bitmap", sb.toString());
    }


    /**
     * Reads back the 11.png written by saveBitmap and returns its bytes Base64 encoded with
     * DEFAULT line breaks. If reading fails, the empty array is encoded instead.
     */
    public static byte[] GetImageStr() {
        File f = new File(getSDCardPath(), "11.png");
        InputStream in = null;
        byte[] data = new byte[0];
        try {
            in = new FileInputStream(f);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] dataString = Base64.encode(data, Base64.DEFAULT);

        return dataString;
    }
}
