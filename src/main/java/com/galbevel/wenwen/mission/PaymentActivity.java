/*
 * Shows a freight amount to pay and, when the confirm button is tapped, returns RESULT_OK with the
 * mission id to the fragment that started it. start passes the mission id and the freight as text
 * in the intent. onViewInflated reads them back, parses the freight and renders it with a smaller
 * currency sign. Back presses are swallowed, so confirming is the way out that this code provides.
 */
package com.galbevel.wenwen.mission;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.widget.TitleView;

public class PaymentActivity extends BaseActivity {

    private static final String KEY_FREIGHT = "key_freight";

    private String mMissionId;

    /**
     * Stays 0 when the freight text is not a number, so the screen then shows 0.00.
     */
    private float mFreight;

    @BindView(R.id.text_freight) TextView mTextFreight;

    /**
     * The freight travels as text and is parsed only on the receiving side. The result comes back
     * to the fragment's onActivityResult with this requestCode.
     */
    public static void start(Fragment fragment, String missionId, String freight, int requestCode) {
        Intent starter = new Intent(fragment.getActivity(), PaymentActivity.class);
        starter.putExtra(KEY_FREIGHT, freight);
        starter.putExtra("mission_id", missionId);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    @NonNull protected MvpPresenter getPresenter() {
        return null;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.title_pay);
        titleView.hideLeftButton();
    }

    @OnClick(R.id.btn_pay_confirmed)
    public void onClick() {
        Intent intent = new Intent();
        // Echoes the mission id so the caller can tell which mission was paid.
        intent.putExtra("mission_id", mMissionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //no op
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        if (getIntent() != null) {
            mMissionId = getIntent().getStringExtra("mission_id");
            try {
                mFreight = Float.parseFloat(getIntent().getStringExtra(KEY_FREIGHT));
            } catch (NumberFormatException e) {
                // A malformed freight is only logged, and display continues with mFreight
                // unchanged.
                e.printStackTrace();
            }
        }

        // For example, freight "12.5" becomes "￥12.50". The span then resizes only index 0, the
        // currency sign, to 15 dip.
        String freightStr = TextUtils.concat("￥", String.format("%.2f", mFreight)).toString();
        SpannableString spanString = new SpannableString(freightStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        spanString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTextFreight.setText(spanString);
    }
}
