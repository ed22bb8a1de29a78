/*
 * Follows a parcel whose recognised phone, 1391111222, has ten digits, one fewer than the phones
 * stored elsewhere. Batch storage leaves that parcel unstored. The to-confirm screen shows its
 * photo and number so the phone can be corrected. Entering the full phone there stores the parcel,
 * records one wrong image with the Store and leaves the screen's empty view shown. The label
 * camera and photograph() come from OCRWaybillStorageActivityTest.
 */
package com.galbevel.wenwen.module.storage.activity;

import static com.galbevel.wenwen.module.storage.activity.OCRWaybillStorageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.library.PhotoView;
import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCRWaybillStorageActivityTest.LabelCamera.class)
public class UnConfirmActivityTest {

    @Test
    public void anUnconfirmedParcelIsCorrectedAndStored() throws Exception {
        Store store = Courier.login();
        store.putRecognition("DF1234567890", "1391111222");
        OCRWaybillStorageActivity ocr = OCRWaybillStorageActivityTest.photograph();
        ocr.findViewById(R.id.btn_storage_batch).performClick();
        Start.idle();
        // -1 is the status of a waybill that has not been stored, so the batch refused this
        // parcel.
        assertEquals(-1, store.waybillStatus("DF1234567890"));

        ocr.findViewById(R.id.btn_unConfirm_waybill).performClick();
        // The to-confirm button starts its screen for a result, and Start.start launches that
        // recorded intent.
        Activity screen = Start.start(shadowOf(ocr).getNextStartedActivityForResult().intent);
        Start.idle();
        // The first page of the pager is a PhotoView, which shows the photo that was taken.
        assertTrue(((ViewGroup) screen.findViewById(R.id.viewPager)).getChildAt(0) instanceof PhotoView);
        assertEquals("DF1234567890", text(screen, R.id.edit_waybillNo));
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13911112222");
        screen.findViewById(R.id.btn_storage_waybill).performClick();
        Start.idle();
        assertEquals(1, store.waybillStatus("DF1234567890"));
        assertEquals("13911112222", store.query("DF1234567890").get("receiverPhone").getAsString());
        assertEquals(1, store.wrongImages().size());
        assertTrue(screen.findViewById(R.id.emptyView).isShown());
    }
}
