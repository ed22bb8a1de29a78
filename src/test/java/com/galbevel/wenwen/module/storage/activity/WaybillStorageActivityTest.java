/*
 * Covers the scan-storage screen: choosing a company and partner, entering shelf, waybill number
 * and phone, then checking what the Store and the screen hold. In real-time mode each parcel is
 * stored as soon as its phone is entered. With real time off, parcels collect in a local list that
 * survives reopening and is sent by the batch button. The helpers work through the widgets: pick
 * sets a dialog's NumberPicker and confirms it, input types the shelf and then the number with a
 * newline, and phone types the phone and idles twice. A MediaPlayer listener records each sound as
 * it is created, so the last one played can be checked.
 */
package com.galbevel.wenwen.module.storage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.setting.activity.ActivitySetting;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class WaybillStorageActivityTest {

    /**
     * Filled by the create listener set in setUp, in creation order; lastSound reads the newest
     * entry.
     */
    final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    /**
     * The login's Store, taken afresh for each test in setUp.
     */
    Store store;

    @Before
    public void setUp() {
        store = Courier.login();
        // Each test starts in real-time mode, without phone association and past the first run;
        // individual tests switch these back where they need to.
        PreferencesHelper.setStorageRealTime(true);
        PreferencesHelper.setPhoneAssociationModeEnabled(false);
        PreferencesHelper.setFirstRun(false);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @Test
    public void realTimeStorageIsRecordedWithShelfPhoneAndFees() throws Exception {
        WaybillStorageActivity a = open();
        // open() leaves the company and partner dialog showing, and the same dialog serves all
        // three picks below.
        Dialog d = ShadowDialog.getLatestDialog();
        pick(d, 0);
        // Partner 1 has too little balance: a toast refuses it and the dialog stays open, so
        // partner 0 is picked next.
        pick(d, 1);
        assertEquals("该合作对象余额不足，禁止入库", toast());
        assertTrue(d.isShowing());
        pick(d, 0);
        assertEquals("城东网点", text(a, R.id.text_cooperation_name));
        // Shelf A12 with number DF1234567890 is stored as A1-2-7890, that is, A1, then 2, then the
        // number's last four digits.
        input(a, "A12", "DF1234567890");
        // Cash on delivery of 12.5 is set before the phone, because in real-time mode typing the
        // phone stores the parcel at once.
        a.findViewById(R.id.btn_pay_on_delivery).performClick();
        ((EditText) a.findViewById(R.id.edit_payment)).setText("12.5");
        phone(a, "13911112222");
        JsonObject w = store.query("DF1234567890");
        assertEquals(1, w.get("waybillStatus").getAsInt());
        assertEquals("A1-2-7890", w.get("areaNum").getAsString());
        assertEquals("13911112222", w.get("receiverPhone").getAsString());
        assertEquals("12.5", w.get("payment").getAsString());
        assertEquals(R.raw.success, lastSound());
        // After storing, the shelf is kept for the next parcel and the phone field is cleared.
        assertEquals("A12", edit(a, R.id.scanEdit_areaNum).getText().toString());
        assertEquals("", edit(a, R.id.scanEdit_phone).getText().toString());
    }

    @Test
    public void inNumberModeASuggestedPhoneIsStoredAndTheNumberGoesUp() throws Exception {
        // Area type 1 numbers the shelves, so after storing at 41 the shelf field moves on to 42.
        store.setAreaNumType(1);
        PreferencesHelper.setPhoneAssociationModeEnabled(true);
        WaybillStorageActivity a = choose(open());
        input(a, "41", "DF1234567890");
        // Four digits open the association popup, and clicking its first entry, 13912345678,
        // stores the parcel with that phone.
        phone(a, "5678");
        Start.idle();
        a.mPopupWindow.getListView().performItemClick(null, 0, 0);
        Start.idle();
        JsonObject w = store.query("DF1234567890");
        assertEquals("41", w.get("areaNum").getAsString());
        assertEquals("13912345678", w.get("receiverPhone").getAsString());
        assertEquals("42", edit(a, R.id.scanEdit_areaNum).getText().toString());
    }

    @Test
    public void inAssociationModeAPhoneReadByOcrIsStoredAsRead() throws Exception {
        PreferencesHelper.setPhoneAssociationModeEnabled(true);
        WaybillStorageActivity a = choose(open());
        input(a, "A12", "DF1234567890");
        // The phone field's scan icon starts the recognition screen. Its result carries the phone
        // under the "result" extra, and that phone is stored as it was read.
        a.findViewById(R.id.scanEdit_phone).findViewById(R.id.image_scan).performClick();
        Intent ocr = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(ocr, Activity.RESULT_OK, new Intent().putExtra("result", "13911112222"));
        Start.idle();
        assertEquals("13911112222", store.query("DF1234567890").get("receiverPhone").getAsString());
    }

    @Test
    public void batchIsKeptLocallyEditedUntilSentThenCleared() throws Exception {
        PreferencesHelper.setStorageRealTime(false);
        WaybillStorageActivity a = choose(open());
        input(a, "A12", "DF1234567890");
        phone(a, "13911112222");
        input(a, "A12", "DF1234567891");
        phone(a, "13911113333");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_storage);
        // Row 0 holds the newer parcel, DF1234567891. Deleting it leaves DF1234567890, which then
        // becomes row 0 and gets its phone changed to 13922223333.
        list.getChildAt(0).performLongClick();
        a.mStoragePopupWindow.getContentView().findViewById(R.id.text_delete).performClick();
        Start.idle();
        list.getChildAt(0).performLongClick();
        a.mStoragePopupWindow.getContentView().findViewById(R.id.text_modify_phone).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_phone)).setText("13922223333");
        d.findViewById(R.id.btn_dialog_confirm).performClick();
        // Nothing is sent before the batch button, so the edit so far exists only locally.
        assertEquals(-1, store.waybillStatus("DF1234567890"));
        a.finish();
        // Reopening still shows the one remaining parcel; after the batch send, the local list is
        // empty.
        a = choose(open());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_storage)).getAdapter().getItemCount());
        a.findViewById(R.id.btn_storage_batch).performClick();
        Start.idle();
        JsonObject w = store.query("DF1234567890");
        assertEquals("A1-2-7890", w.get("areaNum").getAsString());
        assertEquals("13922223333", w.get("receiverPhone").getAsString());
        assertEquals(-1, store.waybillStatus("DF1234567891"));
        assertEquals(0, StorageWaybillRepository.getInstance().queryAll().size());
    }

    @Test
    public void aDuplicateAndANumberOfAnotherCompanyAreRefused() throws Exception {
        PreferencesHelper.setStorageRealTime(false);
        WaybillStorageActivity a = choose(open());
        input(a, "A12", "DF1234567890");
        phone(a, "13911112222");
        input(a, "A12", "DF1234567890");
        // The second entry of the same number plays the duplicate sound and adds no second row.
        assertEquals(R.raw.waybill_duplication, lastSound());
        assertEquals(1, StorageWaybillRepository.getInstance().queryAll().size());
        PreferencesHelper.setStorageRealTime(true);
        a = choose(open());
        // 100000000099 does not match the chosen company, so a toast refuses it and nothing is
        // stored.
        input(a, "A12", "100000000099");
        phone(a, "13911112222");
        assertEquals("运单号与快递公司不符", toast());
        assertEquals(-1, store.waybillStatus("100000000099"));
    }

    @Test
    public void aBlackUsersParcelIsKeptBackAsSpecial() throws Exception {
        PreferencesHelper.setStorageRealTime(false);
        WaybillStorageActivity a = choose(open());
        input(a, "A12", "DF1234567890");
        // This receiver's parcel is held back as special: it is not stored, it is counted in the
        // title's right text, and it is listed on the screen that text opens.
        phone(a, "13700000000");
        assertEquals("特殊件，暂不入库", toast());
        assertEquals(-1, store.waybillStatus("DF1234567890"));
        assertEquals("特殊件(1)", text(a, R.id.text_right));
        a.findViewById(R.id.text_right).performClick();
        Activity special = Start.start(shadowOf(a).getNextStartedActivity());
        assertEquals(1, ((RecyclerView) special.findViewById(R.id.recycler_special_waybill)).getAdapter().getItemCount());
    }

    @Test
    public void aPhoneIsHeardAndSilenceShowsTheError() throws Exception {
        WaybillStorageActivity a = choose(open());
        a.findViewById(R.id.image_mic).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The recognised speech is set before the long press, and its spaces are dropped when it
        // fills the phone field. The second press, with no utterance set again, ends in the
        // no-speech prompt.
        SpeechRecognizer.setUtterance("139 1111 2222");
        d.findViewById(R.id.btn_voice).performLongClick();
        Start.idle();
        assertEquals("13911112222", edit(a, R.id.scanEdit_phone).getText().toString());
        d.findViewById(R.id.btn_voice).performLongClick();
        Start.idle();
        assertEquals("您好像没有说话哦", ((TextView) d.findViewById(R.id.text_prompt)).getText().toString());
    }

    @Test
    public void theSettingShortcutOpensTheSettings() throws Exception {
        // With first run on, the setting shortcut is visible, and its first child opens
        // ActivitySetting.
        PreferencesHelper.setFirstRun(true);
        WaybillStorageActivity a = open();
        View shortcut = a.findViewById(R.id.setting_shortcut);
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        ((ViewGroup) shortcut).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySetting.class.getName(), next.getComponent().getClassName());
    }

    WaybillStorageActivity open() throws Exception {
        // Starts the screen directly and leaves the company and partner dialog it shows for the
        // caller to answer.
        WaybillStorageActivity a = (WaybillStorageActivity) Start.start(
                new Intent(RuntimeEnvironment.getApplication(), WaybillStorageActivity.class));
        Start.idle();
        return a;
    }

    static WaybillStorageActivity choose(WaybillStorageActivity a) throws Exception {
        // Both picks confirm index 0 in the dialog that open() left showing: the company first,
        // then the partner.
        Dialog d = ShadowDialog.getLatestDialog();
        pick(d, 0);
        pick(d, 0);
        return a;
    }

    static void input(Activity a, String shelf, String waybillNo) throws Exception {
        edit(a, R.id.scanEdit_areaNum).setText(shelf);
        // The number ends with a newline, the way a scanner ends its input, and is typed only
        // after the shelf has been set.
        edit(a, R.id.scanEdit_waybillNo).setText(waybillNo + "\n");
        Start.idle();
    }

    static void phone(Activity a, String phone) throws Exception {
        edit(a, R.id.scanEdit_phone).setText(phone);
        Start.idle();
        // A second idle runs whatever work the first one left queued, before the caller checks the
        // Store.
        Start.idle();
    }

    int lastSound() {
        // Throws when no MediaPlayer has been created yet.
        return sounds.get(sounds.size() - 1).getSourceResId();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with its own view is read from that view's first TextView, found depth first; a
        // toast with no view falls back to its plain text.
        TextView text = t.getView() == null ? null : find(t.getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static EditText edit(Activity a, int id) {
        // The ids passed here name compound widgets, and the EditText is their child with id
        // R.id.edit.
        return (EditText) a.findViewById(id).findViewById(R.id.edit);
    }

    static void pick(Dialog d, int index) throws Exception {
        // Only the first NumberPicker in the dialog is set. The index is passed as the value, so
        // it picks that item only when the picker's minimum is 0.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        d.findViewById(R.id.btn_dialog_confirm).performClick();
        Start.idle();
    }

    static <T> T find(View v, Class<T> type) {
        // Returns the view itself or its first descendant of the type, searched depth first, or
        // null when none matches; a view that is not a group ends the loop at once.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
