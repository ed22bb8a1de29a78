/*
 * Exercises the waybill search screen in three ways: filling it from a scanned QR code, searching
 * by waybill number and by phone with saved history and four-digit phone suggestions, and signing
 * every result in one batch. Each test logs in through Courier and opens the screen from a bare
 * host activity, the way the home page would. Results are then read back from the recycler rows.
 * The scan test builds a camera frame by hand. It also passes the scanner's result back to the
 * search screen itself, because the scanner runs as a separate activity started for a result.
 */
package com.galbevel.wenwen.module.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @Test
    public void aScannedNumberComesBackToTheSearch() throws Exception {
        Courier.login();
        // Camera permission and a camera entry for id 0 are set up before the scanner starts, so
        // it can open a camera at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Opened with scanFirst, the search screen starts the scanner for a result right away;
        // that pending request is read next.
        ActivitySearch search = open(true);
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        Activity scanner = Start.start(scan.intent);
        // The host's camera shows the scanner a frame with the code in its middle.
        BarcodeView view = scanner.findViewById(R.id.zxing_barcode_surface);
        TextureView texture = (TextureView) view.getChildAt(0);
        // The texture view is given a surface and its listener is told the surface is ready; the
        // idle that follows lets the scanner open the camera and start its preview.
        texture.setSurfaceTexture(new SurfaceTexture(0));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(),
                texture.getWidth(), texture.getHeight());
        Start.idle();
        // The preview size comes from the Camera object held in private fields of the scanner's
        // camera instance, so the frame built below has the size the decoder reads.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(view.getCameraInstance(),
                "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square s = h/2 pixels wide, centred in the frame. For a 640×480 preview, s
        // = 240 and its top-left pixel sits at row 120, column 200.
        int w = size.width, h = size.height, s = h / 2;
        BitMatrix code = new MultiFormatWriter().encode("DF1000000002", BarcodeFormat.QR_CODE, s, s);
        // w*h*3/2 is the size of an NV21 preview frame: w*h luminance bytes, then w*h/2 chroma
        // bytes. Filling it with 255 gives a white picture, and only luminance bytes are written
        // below, set to 0 where the code has a dark module.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < s; y++) {
            for (int x = 0; x < s; x++) {
                frame[(y + (h - s) / 2) * w + x + (w - s) / 2] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Start.idle();
        // Decoding that frame makes the scanner finish with its result.
        assertTrue(scanner.isFinishing());
        // The result is delivered to the search screen by hand, using the scanner's own result
        // code and intent.
        shadowOf(search).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Start.idle();
        // The scanned number fills the search field and is searched at once, so exactly that
        // waybill is listed.
        assertEquals("DF1000000002", search.mEditSearch.getText().toString());
        assertEquals(Arrays.asList("DF1000000002"), shown(search));
    }

    /**
     * A waybill number lists its one parcel, and a phone lists that receiver's two parcels, DF…02
     * before DF…01. After reopening, both keywords show as history, latest first. Four typed
     * digits suggest the one phone ending in them, and picking that phone searches for it.
     */
    @Test
    public void searchesByNumberAndPhoneKeepTheHistoryAndFourDigitsSuggestPhones() throws Exception {
        Courier.login();
        ActivitySearch search = open(false);
        search(search, "100000000003");
        assertEquals(Arrays.asList("100000000003"), shown(search));
        search(search, "13912340001");
        assertEquals(Arrays.asList("DF1000000002", "DF1000000001"), shown(search));
        search.finish();
        search = open(false);
        // Passing id 0 makes texts read the history entries themselves rather than a view inside
        // each one.
        assertEquals(Arrays.asList("13912340001", "100000000003"), texts((ViewGroup) search.findViewById(R.id.layout_history), 0));
        search.mEditSearch.setText("5678");
        Start.idle();
        assertEquals(Arrays.asList("13912345678"), search.mAssociatePhoneList);
        search.mListPopupWindow.performItemClick(0);
        Start.idle();
        assertEquals(Arrays.asList("100000000003"), shown(search));
    }

    /**
     * Checking all rows and signing once sets both of the phone's waybills to status 3, the signed
     * value in these tests, and relabels both rows.
     */
    @Test
    public void checkedResultsAreSignedInOneBatch() throws Exception {
        Store store = Courier.login();
        ActivitySearch search = open(false);
        search(search, "13912340001");
        search.findViewById(R.id.check_all).performClick();
        search.findViewById(R.id.btn_sign_oneKey).performClick();
        Start.idle();
        assertEquals(3, store.waybillStatus("DF1000000001"));
        assertEquals(3, store.waybillStatus("DF1000000002"));
        assertEquals(search.getString(R.string.waybill_sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("已签收", "已签收"), texts((ViewGroup) search.findViewById(R.id.recycler_search), R.id.text_status));
    }

    /** Opens the screen the way the home page does, from another activity. */
    private static ActivitySearch open(boolean scanFirst) throws Exception {
        // The camera feature is declared on the package manager before the screen starts, so any
        // check the screen makes for a camera sees one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // A bare activity acts as the caller. start and startScanFirst only leave an intent on it,
        // and Start.start then launches that intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        if (scanFirst) {
            ActivitySearch.startScanFirst(home);
        } else {
            ActivitySearch.start(home);
        }
        ActivitySearch search = (ActivitySearch) Start.start(shadowOf(home).getNextStartedActivity());
        Start.idle();
        return search;
    }

    private static void search(ActivitySearch search, String keyword) throws Exception {
        search.mEditSearch.setText(keyword);
        search.findViewById(R.id.text_right).performClick();
        Start.idle();
    }

    private static List<String> shown(ActivitySearch search) {
        List<String> nos = new ArrayList<>();
        for (String text : texts((ViewGroup) search.findViewById(R.id.recycler_search), R.id.text_waybill_no)) {
            // Everything except digits and capital letters is dropped, so a row label such as
            // "单号：DF1000000002" compares as "DF1000000002".
            nos.add(text.replaceAll("[^0-9A-Z]+", ""));
        }
        return nos;
    }

    /** The texts of the group's children, or of the views with the id in them (0: the children). */
    private static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // With an id, children that lack that view are skipped by the null check. With 0,
            // every child must itself be a TextView or the cast fails.
            TextView text = id == 0 ? (TextView) group.getChildAt(i) : group.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
