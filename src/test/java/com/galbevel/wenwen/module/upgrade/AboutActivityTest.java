/*
 * Robolectric tests for the About screen's upgrade check against the stub Store. acceptUpgrade
 * publishes a version, opens About, and confirms the offer dialog, which starts the download. The
 * tests then check one of three outcomes: an install intent pointing at the written file, a
 * refusal when the MD5 does not match, or the app being up to date. A separate test refuses a
 * forced upgrade from MainActivity and expects it to finish.
 */
package com.galbevel.wenwen.module.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.module.home.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    static String status(Activity about) {
        return ((TextView) about.findViewById(R.id.text_upgrade_status)).getText().toString();
    }

    /**
     * Publishes version 1.1 with the MD5 of apk, then has the server hold served in its place, and
     * accepts the upgrade that About offers.
     */
    static Activity acceptUpgrade(Store store, String apk, String served) throws Exception {
        byte[] bytes = apk.getBytes("UTF-8");
        store.publishVersion("1.1", 2, "修复问题", false, bytes);
        // Only bytes.length bytes are copied, so served must be at least as long as apk; both
        // pairs used here have the same length.
        System.arraycopy(served.getBytes("UTF-8"), 0, bytes, 0, bytes.length);
        Activity about = Start.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        Start.idle();
        // Opening About runs the check at once, and the offer shows as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        Start.idle();
        return about;
    }

    @Test
    public void theMeTabsAboutFindsTheAppUpToDate() throws Exception {
        Courier.login();
        Activity main = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.text_about).performClick();
        Activity about = Start.start(shadowOf(main).getNextStartedActivity());
        Start.idle();
        assertEquals("已是最新版本", status(about));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The upgrade marker is hidden when nothing newer exists.
        assertEquals(View.GONE, about.findViewById(R.id.text_upgrade).getVisibility());
    }

    @Test
    public void anOptionalUpgradeIsDownloadedVerifiedAndInstalled() throws Exception {
        Store store = Courier.login();
        Activity about = acceptUpgrade(store, "apk of 1.1", "apk of 1.1");
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.galbevel.wenwen.provider", install.getData().getAuthority());
        // The content URI path starts with /external; stripping it maps the path back onto
        // external storage, where the downloaded file should be.
        File apk = new File(Environment.getExternalStorageDirectory(),
                install.getData().getPath().replaceFirst("^/external", ""));
        // The installed bytes must equal what was published, so a match proves the download was
        // written intact.
        assertArrayEquals("apk of 1.1".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aDownloadWhoseMd5DoesNotMatchIsRefused() throws Exception {
        Store store = Courier.login();
        Activity about = acceptUpgrade(store, "apk of 1.1", "apk of 1.X");
        // On a mismatch no install is started, a toast explains it, and the status shows the
        // failure.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("安装包校验失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("检查更新失败", status(about));
    }

    @Test
    public void refusingAForcedUpgradeClosesTheApp() throws Exception {
        Store store = Courier.login();
        store.publishVersion("1.1", 2, "必须更新", true, "apk".getBytes("UTF-8"));
        // Built through a controller so the activity can be destroyed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Start.idle();
        // The negative button is the refusal; for a forced version it closes the app instead of
        // dismissing the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(main.get().isFinishing());
        main.destroy();
    }
}
