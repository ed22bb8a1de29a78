/*
 * Signs waybills on WaybillSignActivity and checks the Store's status and the toasts shown. Typing
 * a number into the scan field and pressing sign counts as one signing, and status 3 is the value
 * a signed waybill has here. For DF1000000001 the screen also offers the receiver's other unsigned
 * parcel, which can be listed and signed with one button. Refusals show the message text returned
 * for the sign request, and the field is emptied after each attempt.
 */
package com.galbevel.wenwen.module.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class WaybillSignActivityTest {

    @Test
    public void aParcelIsSigned() throws Exception {
        Store store = Courier.login();
        WaybillSignActivity screen = open();
        sign(screen, "100000000003");
        assertEquals(3, store.waybillStatus("100000000003"));
        assertEquals("签收成功", toast());
        assertEquals("", screen.mScanEditText.getText());
        // A receiver with no other open parcels leaves the more button hidden.
        assertEquals(View.GONE, screen.mBtnMore.getVisibility());
    }

    @Test
    public void theReceiversOtherParcelsAreListedAndSignedTogether() throws Exception {
        Store store = Courier.login();
        WaybillSignActivity screen = open();
        sign(screen, "DF1000000001");
        screen.mBtnMore.performClick();
        Start.idle();
        // The single row is the receiver's other parcel, DF1000000002, which is the one signed
        // below.
        assertEquals(1, screen.mRecyclerView.getChildCount());
        assertEquals("该用户还有1个包裹未签收", screen.mLabel.getText().toString());
        screen.mCheckAll.performClick();
        screen.mBtnSignOneKey.performClick();
        Start.idle();
        assertEquals(3, store.waybillStatus("DF1000000002"));
        // Once that parcel is signed, the count of open parcels falls from 1 to 0.
        assertEquals("该用户还有0个包裹未签收", screen.mLabel.getText().toString());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        Courier.login();
        WaybillSignActivity screen = open();
        sign(screen, "DF1000000006");
        assertEquals("该运单已签收，不能操作", toast());
        sign(screen, "DF1999999999");
        assertEquals("运单不存在", toast());
        assertEquals("", screen.mScanEditText.getText());
    }

    /** Opens the screen the way the home page's sign entry does. */
    private static WaybillSignActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WaybillSignActivity.start(home);
        WaybillSignActivity screen = (WaybillSignActivity) Start.start(shadowOf(home).getNextStartedActivity());
        Start.idle();
        return screen;
    }

    private static void sign(WaybillSignActivity screen, String waybillNo) throws Exception {
        screen.mScanEditText.setText(waybillNo);
        screen.mBtnSign.performClick();
        Start.idle();
    }

    /**
     * Returns the shown message for either kind of toast. A custom view without an R.id.text child
     * would make this throw rather than fall back.
     */
    private static String toast() {
        // The success toast has a view of its own; the others carry their text.
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }
}
