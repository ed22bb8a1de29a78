/*
 * Settings screen that mirrors a few boolean preferences in check boxes and writes each change
 * straight back through PreferencesHelper. initActivity loads the stored values into the boxes and
 * records the storage mode. onCheckChanged saves edits as they happen and keeps the real-time and
 * collection boxes as opposite views of one stored flag. On back, the stored storage mode is
 * compared with the recorded one, so a caller that used startForResult gets RESULT_OK only if that
 * mode changed.
 */
package com.galbevel.wenwen.module.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.xg.core.base.mvp.BasePresenter;

public class ActivitySetting extends PdaBaseBindPresentActivity {
    @BindView(R.id.switch_softboard)
    CheckBox mSwitchSoftInputMode;
    @BindView(R.id.switch_phone_associate_model)
    CheckBox mSwitchPhoneAssociateModel;
    @BindView(R.id.label_storage_real_time)
    TextView mLabelStorageRealTime;
    @BindView(R.id.switch_storage_real_time)
    AppCompatCheckBox mSwitchStorageRealTime;
    @BindView(R.id.label_storage_collection)
    TextView mLabelStorageCollection;
    @BindView(R.id.switch_storage_collection)
    AppCompatCheckBox mSwitchStorageCollection;
    @BindView(R.id.label_smart_scan)
    TextView mLabelSmartScan;
    @BindView(R.id.switch_smart_scan)
    AppCompatCheckBox mCheckSmartScan;

    /**
     * Storage mode read when the screen opened; onBackPressed compares the current stored value
     * against it to choose the result code.
     */
    boolean mOldStorageMode;

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivitySetting.class);
        context.startActivity(starter);
    }

    /**
     * Use this entry when the caller needs to know whether the storage mode changed; the result
     * code is set in onBackPressed.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, ActivitySetting.class);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Returns null: the screen reads and writes PreferencesHelper directly and has no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initActivity(View view) {
        // Binding must come first because every later step reads the bound views. Binding also
        // attaches onCheckChanged, so the setChecked calls below run through it whenever they
        // change a box, writing the same values back.
        ButterKnife.bind(this, view);

        setTitle(R.string.setting);

        // Each label's text must contain a newline, because initText starts its styling at that
        // index.
        initText(mLabelStorageRealTime, mLabelStorageCollection, mLabelSmartScan);

        mSwitchSoftInputMode.setChecked(PreferencesHelper.isSoftInputMode());
        mSwitchPhoneAssociateModel.setChecked(PreferencesHelper.isPhoneAssociationModeEnabled());
        mCheckSmartScan.setChecked(PreferencesHelper.isSmartScanRecognition());
        // Only one storage box is set here, and the listener then sets the other. For example, a
        // stored false checks collection, whose handler stores false and unchecks real-time.
        if (PreferencesHelper.isStorageRealTime()) {
            mSwitchStorageRealTime.setChecked(true);
        } else {
            mSwitchStorageCollection.setChecked(true);
        }

        mOldStorageMode = PreferencesHelper.isStorageRealTime();
    }

    /**
     * Restyles each label from its first newline to the end in the colorValue_cc color at 12dp,
     * leaving the first line as it was. For "Mode\nhint" the index is 4, so the spans cover
     * "\nhint".
     */
    private void initText(TextView... tvs) {
        for (TextView tv : tvs) {
            String text = tv.getText().toString();
            int index = text.indexOf('\n');
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorValue_cc)), index, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), index, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        }
    }

    /**
     * One handler for all five boxes. It runs for user taps and also for setChecked calls made in
     * code, including the calls this method makes itself.
     */
    @OnCheckedChanged({R.id.switch_softboard, R.id.switch_phone_associate_model,
            R.id.switch_storage_real_time, R.id.switch_storage_collection,
            R.id.switch_smart_scan})
    public void onCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_softboard:
                PreferencesHelper.setSoftInputMode(isChecked);

                break;
            case R.id.switch_phone_associate_model:
                PreferencesHelper.setPhoneAssociationModeEnabled(isChecked);
                break;
            // Checking real-time stores true and unchecks collection. Collection's own callback
            // then stores !false, which is true again, and calls setChecked(true) on real-time.
            // That box is already checked, so the chain stops there.
            case R.id.switch_storage_real_time:
                PreferencesHelper.setStorageRealTime(isChecked);
                mSwitchStorageCollection.setChecked(!isChecked);
                break;
            // Mirror of the case above with the flag inverted, so after either callback one box is
            // checked and the other is clear.
            case R.id.switch_storage_collection:
                PreferencesHelper.setStorageRealTime(!isChecked);
                mSwitchStorageRealTime.setChecked(!isChecked);
                break;
            case R.id.switch_smart_scan:
                PreferencesHelper.setSmartRecognition(isChecked);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        boolean newStorageMode = PreferencesHelper.isStorageRealTime();
        // The result must be set before super.onBackPressed finishes the activity. For example,
        // opening in real-time, switching to collection and back again returns RESULT_CANCELED,
        // because the flag ends where it started.
        setResult((mOldStorageMode == newStorageMode) ? RESULT_CANCELED : RESULT_OK);

        super.onBackPressed();
    }
}
