/*
 * A Robolectric test that reads a phone number from the camera. It opens the storage screen and
 * taps the scan icon beside the phone field, which starts LprCameraActivity. It then creates the
 * camera surface by hand and feeds one preview frame while Engine returns a prepared text. The
 * test expects the screen to finish with the first mobile number, and it passes that result back
 * to the storage screen's phone field.
 */
package com.torberex.carplatelpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.module.storage.activity.WaybillStorageActivity;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.torberex.carplatelpr.view.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tesseract's native engine does not load on the JVM: Engine, which robolectric.properties puts in
 * its place for every test (one configuration keeps one sandbox, and so one stub server), reads
 * the text a test puts before the camera; the screen's own code does the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class LprCameraActivityTest {

    @Implements(TessBaseAPI.class)
    public static class Engine {
        /**
         * Volatile so the text set by the test is seen by any thread that calls getUTF8Text; it is
         * null until a test sets it.
         */
        static volatile String text;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected boolean init(String path, String language) {
            // Always reports success, so the screen goes on as if the language data loaded.
            return true;
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
        }

        @Implementation
        protected String getUTF8Text() {
            return text;
        }
    }

    @Test
    public void theFirstMobileNumberReadFillsThePhone() throws Exception {
        Courier.login();
        // Gives every media source empty info so players the screens create can be prepared
        // without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Registers camera 0 so the screen's camera open finds a device.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity storage = Start.start(new Intent(RuntimeEnvironment.getApplication(), WaybillStorageActivity.class));
        EditText phone = (EditText) storage.findViewById(com.galbevel.wenwen.R.id.scanEdit_phone)
                .findViewById(com.galbevel.wenwen.R.id.edit);
        ((View) phone.getParent()).findViewById(com.galbevel.wenwen.R.id.image_scan).performClick();
        Intent toOcr = shadowOf(storage).getNextStartedActivity();
        LprCameraActivity ocr = (LprCameraActivity) Start.start(toOcr);
        ocr.onWindowFocusChanged(true);
        CameraSurfaceView view = (CameraSurfaceView) ocr.findViewById(R.id.cameraSurfaceView);
        // No real surface exists, so the callback that opens the camera is called directly.
        view.surfaceCreated(view.getHolder());
        Camera camera = ReflectionHelpers.getField(view, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Read off a label: a service number, a "12" and a "166" number (the rule knows 13, 14, 15,
        // 17 and 18) come before the mobile number.
        Engine.text = "No.10086 12345678901 Tel 16612345678\n15912345678 13812345678";
        // A preview frame of width times height times 3/2 bytes, the NV21 size; a 640x480 preview
        // gives 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Gives recognition started by the frame time to finish before the main looper is drained.
        Thread.sleep(300);
        Start.idle();
        assertTrue(ocr.isFinishing());
        // Robolectric does not deliver activity results itself, so the OCR screen's result is
        // handed to the storage screen by hand.
        shadowOf(storage).receiveResult(toOcr, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());
        // 15912345678 is the first number in the text that the mobile rule accepts.
        assertEquals("15912345678", phone.getText().toString());
    }
}
