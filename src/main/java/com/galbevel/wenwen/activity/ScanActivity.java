/*
 * Barcode scan screen built on the capture base class. onCreate builds a TitleView in code, sets
 * its title, wires its back button to finish(), hands it to setCustomTitleBar and then starts the
 * capture manager. onResume and onPause report to Umeng analytics in pairs.
 */
package com.galbevel.wenwen.activity;

import android.os.Bundle;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.xg.scan.journeyapps.barcodescanner.CaptureActivityBase;

public class ScanActivity extends CaptureActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleBar = new TitleView(this);
        titleBar.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        titleBar.setTitleText(R.string.title_scan);
        titleBar.setOnButtonClickListener(new TitleView.OnButtonClickListener() {
            @Override
            public void onButtonClick(int whichButton) {
                // Any other button code is ignored, so only the back button has an effect.
                if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                    finish();
                }
            }
        });
        setCustomTitleBar(titleBar);
        initCaptureManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
