/*
 * Shared setup for the Robolectric job tests. server() returns the in-process stub server and the
 * app's preferences to a known start. login() adds a real login through the app's own service and
 * stores the session from its response. toast() and pick() read and drive the UI that tests check.
 * A test calls server() or login() first, and gets back the Store to inspect or change the
 * server's data.
 */
package com.galbevel.wenwen;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.response.LoginResponse;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.AESUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Store;
import stubs.server.StubServer;

/** What the job tests share: the stub server back at its seed, and the seed courier logged in. */
public final class Courier {

    /**
     * Credentials of the courier in the stub server's seed data; login sends these.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "wenwen123";

    private Courier() {
    }

    /** The server's state, back at its seed; the app keeps nothing stored but its environment. */
    public static Store server() {
        StubServer server = StubServer.ensureStarted();
        // The server is reset first. The preferences are then cleared and LOCAL is set, so the
        // environment pointing requests at the stub is the only stored value.
        server.reset();
        PreferencesHelper.clear();
        PreferencesHelper.setEnvironment(ApiUrl.Environment.LOCAL);
        // A ButterKnife click blocks the next until the looper runs; a test may end before it does.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric's MediaPlayer plays only the media it is told of: the app's raw sounds.
        for (int id : new int[]{R.raw.success, R.raw.waybill_invalid, R.raw.waybill_duplication, R.raw.waybill_new,
                R.raw.distribution_mission_canceled, R.raw.new_distribution_mission}) {
            // Each sound is registered under the android.resource uri that addresses a raw
            // resource by its numeric id. A default MediaInfo is enough, because only the uri has
            // to match.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo());
        }
        return server.store();
    }

    /** The server back at its seed, and the courier logged in through the app's own service. */
    public static Store login() {
        Store store = server();
        // The encrypted form is both sent and stored, so the stored password matches what the
        // server received.
        String password = AESUtils.encrypt(PASSWORD);
        // blockingFirst waits on this thread for the response, so the session is stored before
        // login returns; a failed login throws here.
        LoginResponse response = MyApplication.getInstance().getComponent().getLoginRegisterService()
                .login(new LoginRequest(password, PHONE)).blockingFirst();
        // Stores the session fields from the response, so screens started afterwards find a
        // courier who is logged in.
        PreferencesHelper.setCurrentUserName(response.phone);
        PreferencesHelper.setBelongStore(response.storeName);
        PreferencesHelper.setCurrentEncryptPwd(password);
        PreferencesHelper.setToken(response.token);
        PreferencesHelper.setRefreshToken(response.refreshToken);
        return store;
    }

    /** The text of the last toast; the app's own toasts (ToastUtil) show it in their view. */
    public static String toast() {
        // A toast must have been shown: otherwise getLatestToast gives null and this throws.
        View view = ShadowToast.getLatestToast().getView();
        // When the toast has no view, the text the shadow recorded is used; otherwise it is read
        // from the R.id.text view inside the toast's view.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }

    /** Turns the wheel of the showing dialog on top that has one (WheelSelectDialog) to a row and confirms it. */
    public static void pick(int row) throws InterruptedException {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The list is walked from the last shown dialog, so the topmost dialog with a wheel wins
        // over the ones below it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // isShowing skips dialogs in the list that are no longer showing.
            NumberPicker wheel = d.isShowing() ? wheel(d.getWindow().getDecorView()) : null;
            if (wheel != null) {
                // setValue takes the picker's value, which equals the row only when the picker's
                // minimum is 0.
                wheel.setValue(row);
                d.findViewById(R.id.btn_dialog_confirm).performClick();
                // Stops at the first match, so at most one dialog is confirmed. If no dialog has a
                // wheel, nothing is clicked.
                break;
            }
        }
        // Idles in either case, so the effects of the confirm click are in place when pick
        // returns.
        Start.idle();
    }

    /**
     * Depth first: children are searched before the view itself, and the first NumberPicker found
     * on the way down is returned.
     */
    private static NumberPicker wheel(View v) {
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return v instanceof NumberPicker ? (NumberPicker) v : null;
    }
}
