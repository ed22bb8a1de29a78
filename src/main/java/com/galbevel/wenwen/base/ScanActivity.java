/*
 * Shows a barcode-scanning screen built on CaptureActivityBase. During creation it installs a
 * title bar whose back button closes the screen, then starts the capture manager, then colors the
 * status bar according to the platform level. Analytics sessions are reported as the screen
 * resumes and pauses.
 */
package com.galbevel.wenwen.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.xg.scan.journeyapps.barcodescanner.CaptureActivityBase;

public class ScanActivity extends CaptureActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleView = new TitleView(this);
        titleView.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        titleView.setTitleText(R.string.title_scan);
        titleView.setOnButtonClickListener(whichButton -> {
            // Only the back button closes the screen; any other button press is ignored.
            if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                finish();
            }
        });
        setCustomTitleBar(titleView);
        initCaptureManager();
        // The light-status-bar flag exists only from API 23, so there the bar is white and its
        // icons turn dark. On API 21–22 (above KITKAT_WATCH, 20) the icons stay light, so light
        // gray is used instead. Below 21 the bar is left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            View decorView = titleView.getRootView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            Window window = getWindow();
            window.setStatusBarColor(Color.LTGRAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so analytics can measure how long this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
