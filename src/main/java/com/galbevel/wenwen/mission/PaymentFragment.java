/*
 * Fragment version of the payment screen, for the Fragmentation library's result flow.
 * startPayFragment puts the mission id and freight text in the arguments and starts the fragment
 * with startForResult. onCreate parses the freight before the view exists, and onViewInflated
 * renders it with a smaller currency sign. The confirm button sets RESULT_OK with the mission id
 * and pops back, so the caller's onFragmentResult receives it.
 */
package com.galbevel.wenwen.mission;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.widget.TitleView;

import me.yokeyword.fragmentation.SupportFragment;

public class PaymentFragment extends BaseFragment {

    private static final String KEY_FREIGHT = "key_freight";

    private String mMissionId;

    private float mFreight;

    @BindView(R.id.text_freight) TextView mTextFreight;


    /**
     * Arguments are set before startForResult so that onCreate can read them.
     */
    public static void startPayFragment(SupportFragment supportFragment, String missionId, String freight, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", missionId);
        bundle.putString(KEY_FREIGHT, freight);

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(bundle);
        supportFragment.startForResult(fragment, requestCode);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMissionId = getArguments().getString("mission_id");
            // Parsed here rather than in onViewInflated, so mFreight is ready before the view
            // renders it.
            mFreight = Float.parseFloat(getArguments().getString(KEY_FREIGHT));
            JLog.d(PaymentFragment.class, "missionId: " + mMissionId + ", freight: " + mFreight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @SuppressLint("DefaultLocale") @Override
    protected void onViewInflated(View view) {
        // For example, freight "8" parses to 8.0 and displays as "￥8.00", with only the sign at
        // index 0 resized to 15 dip.
        String freightStr = TextUtils.concat("￥", String.format("%.2f", mFreight)).toString();
        SpannableString spanString = new SpannableString(freightStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        spanString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTextFreight.setText(spanString);
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.title_pay);
        titleView.hideLeftButton();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled, so back alone does not leave this
        // screen.
        return true;
    }

    @OnClick(R.id.btn_pay_confirmed)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", mMissionId);
        // The result must be set before pop so the caller's onFragmentResult gets RESULT_OK and
        // this bundle.
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }
}
