/*
 * Stores a parcel through the photo-recognition screen. LabelCamera replaces Camera.takePicture so
 * that any picture taken hands back real JPEG bytes at once. The Store is told beforehand which
 * waybill number and phone its recognition returns. photograph() opens the screen, calls
 * Courier.pick(0) twice, types shelf 12 and taps the camera. The recognised parcel then waits in
 * the to-confirm count until the batch button stores it, and UnConfirmActivityTest reuses
 * photograph() and text().
 */
package com.galbevel.wenwen.module.storage.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCRWaybillStorageActivityTest.LabelCamera.class)
public class OCRWaybillStorageActivityTest {

    /** The back camera pointed at a parcel label: a picture gives a JPEG photo. */
    @Implements(Camera.class)
    public static class LabelCamera extends ShadowCamera {
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 640×480 bitmap compressed at quality 90 gives valid JPEG bytes. Only the
            // jpeg callback is ever called, so the caller must pass a non-null one; shutter and
            // raw are ignored.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The callback runs synchronously inside takePicture, before the click that took the
            // photo has returned.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Test
    public void aPhotosRecognitionFillsAndStoresAParcel() throws Exception {
        Store store = Courier.login();
        store.putRecognition("DF1234567890", "13911112222");
        OCRWaybillStorageActivity screen = photograph();
        // After the photo, the recognised parcel is counted as awaiting confirmation and is not
        // yet stored.
        assertEquals("待确认(1)", text(screen, R.id.btn_unConfirm_waybill));

        screen.findViewById(R.id.btn_storage_batch).performClick();
        Start.idle();
        // Status 1 is what a stored waybill has in these tests, and the to-confirm count falls
        // back to 0.
        assertEquals(1, store.waybillStatus("DF1234567890"));
        assertEquals("13911112222", store.query("DF1234567890").get("receiverPhone").getAsString());
        assertEquals("待确认(0)", text(screen, R.id.btn_unConfirm_waybill));
    }

    /** Opens the screen, picks the first company and partner, shelf "12", and takes a photo. */
    static OCRWaybillStorageActivity photograph() throws Exception {
        OCRWaybillStorageActivity screen = (OCRWaybillStorageActivity) Start.start(
                new Intent(RuntimeEnvironment.getApplication(), OCRWaybillStorageActivity.class));
        Start.idle();
        // Both picks take index 0, in the order the screen asks for them, before the shelf is
        // typed.
        Courier.pick(0);
        Courier.pick(0);
        ((EditText) screen.findViewById(R.id.edit_areaNum)).setText("12");
        screen.findViewById(R.id.image_camera).performClick();
        Start.idle();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
