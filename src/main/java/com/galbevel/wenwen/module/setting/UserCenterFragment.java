/*
 * Shows the signed-in user's phone, nickname and store from PreferencesHelper and routes the
 * user-center rows to about, settings, password change, cache clearing and logout. Views are bound
 * in initFragment before init fills them. The area-mode switch is read and written through the
 * put-in service with RxJava, on an IO thread with results on the main thread. Both requests store
 * their subscription in mDisposable, which onDestroyView disposes. While a request runs the switch
 * is disabled, and the code detaches the switch listener whenever it sets the checked state
 * itself, so that no second request is sent.
 */
package com.galbevel.wenwen.module.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base_new.fragment.PdaBindPresentFragment;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity;
import com.galbevel.wenwen.module.setting.activity.ActivitySetting;
import com.galbevel.wenwen.module.upgrade.AboutActivity;
import com.galbevel.wenwen.util.ActivityCollector;
import com.xg.core.base.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserCenterFragment extends PdaBindPresentFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.text_switch_environment) TextView mTextSwitchEnvironment;
    @BindView(R.id.text_username) TextView mTextNickName;
    @BindView(R.id.text_phone) TextView mTextPhone;
    @BindView(R.id.text_store) TextView mTextStore;
    @BindView(R.id.switch_area_mode) SwitchCompat mSwitchAreaMode;
    @BindView(R.id.switch_show_waybill_no) SwitchCompat mSwitchShowWaybillNo;

    /**
     * Holds the latest area-mode request; each new request replaces it, and onDestroyView disposes
     * whichever one is current.
     */
    Disposable mDisposable;

    /**
     * Builds the fragment with an empty argument bundle; no argument is read in the shown code.
     */
    public static UserCenterFragment newInstance() {

        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void inject(FragmentComponent pFragmentComponent) {

    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Binding must come first, since init writes straight into the bound views and they are null
     * until then.
     */
    @Override protected void initFragment(View view) {
        ButterKnife.bind(this, view);

        init();
    }

    public void init() {
        mTextPhone.setText(PreferencesHelper.getCurrentUserName());
        mTextNickName.setText(PreferencesHelper.getNickName());
        mTextStore.setText(PreferencesHelper.getBelongStore());
        // The environment text and both switches are hidden every time init runs, whatever was
        // stored.
        mTextSwitchEnvironment.setVisibility(View.GONE);
        mSwitchAreaMode.setVisibility(View.GONE);
        mSwitchShowWaybillNo.setVisibility(View.GONE);
    }

    @Override protected void onSupportVisible() {
        super.onSupportVisible();
        // When setLightStatusBar returns true for a view of this layout the status bar turns
        // white, otherwise gray.
        if (UIHelper.setLightStatusBar(mTextPhone)) {
            UIHelper.setStatusBarColor(android.R.color.white ,_mActivity.getWindow());
        } else {
            UIHelper.setStatusBarColor(R.color.gray ,_mActivity.getWindow());
        }
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to MODE_SHELF and unchecked to MODE_NUMBER, the same mapping queryAreaMode
        // uses when it reads the server value back.
        settingAreaMode(isChecked ? AreaNumType.MODE_SHELF : AreaNumType.MODE_NUMBER);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the success or error callback from reaching the switch after the
        // fragment's view is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.text_clear_cache)
    public void clearCache() {
        // Runs only after the user confirms. It clears the stored express list, user name, search
        // history and both shelf row numbers, marks the app as first run, destroys all database
        // tables, then confirms with a toast.
        showAlertDialog(R.string.alert_clear_all_cache, () -> {
            PreferencesHelper.setExpressList(null);
            PreferencesHelper.clearUserName();
            PreferencesHelper.setFirstRun(true);
            PreferencesHelper.setSearchHistory(null);
            PreferencesHelper.saveShelfRowNumInStorage(null);
            PreferencesHelper.saveShelfRowNumInWaybillMove(null);
            clearTables();
            showToast(R.string.alert_clear_success);
        });
    }

    private void clearTables() {
        DatabaseHelper.destroyAll();
    }

    @OnClick(R.id.text_about)
    protected void toAbout() {
        AboutActivity.start(_mActivity);
    }

    @OnClick(R.id.text_setting)
    protected void toSetting() {
        ActivitySetting.start(_mActivity);
    }


    @OnClick(R.id.text_modify_pwd)
    protected void toModifyPwd() {
        ModifyPwdActivity.start(_mActivity);
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // On confirm, login data is cleared and every tracked activity finished; LoginActivity is
        // then started from this fragment's activity.
        showAlertDialog(R.string.alert_logout, () -> {
            PreferencesHelper.clearByLogout();
            ActivityCollector.finishAll();
            MyApplication.getInstance().unbindAliCloudAccount();
            LoginActivity.start(_mActivity);
        });
    }

    /**
     * Disables the switch on subscribe and re-enables it on success. On error only a toast is
     * shown, so the switch stays disabled.
     */
    private void queryAreaMode() {
        mDisposable = MyApplication.getInstance().getPutInService().queryAreaNumType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mSwitchAreaMode.setEnabled(false))
                .subscribe(areaNumType -> {
                    mSwitchAreaMode.setEnabled(true);
                    // update the switch without triggering onCheckedChanged
                    mSwitchAreaMode.setOnCheckedChangeListener(null);
                    // For example, a response whose areaNumType equals MODE_SHELF checks the
                    // switch; any other value leaves it unchecked.
                    mSwitchAreaMode.setChecked(areaNumType.areaNumType == AreaNumType.MODE_SHELF);
                    mSwitchAreaMode.setOnCheckedChangeListener(this);
                }, throwable -> showToast("查询货架模式失败"));
    }

    /**
     * The user has already flipped the switch before this runs, so success only re-enables it.
     */
    private void settingAreaMode(int type) {
        mDisposable = MyApplication.getInstance().getPutInService().settingAreaNumType(new AreaNumType(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mSwitchAreaMode.setEnabled(false))
                .subscribe(obj -> mSwitchAreaMode.setEnabled(true), throwable -> {
                    showToast("设置架排模式失败");
                    mSwitchAreaMode.setEnabled(true);
                    // revert the switch without triggering onCheckedChanged
                    mSwitchAreaMode.setOnCheckedChangeListener(null);
                    // toggle restores the state before the tap: a failed MODE_SHELF request, sent
                    // from a checked switch, returns it to unchecked.
                    mSwitchAreaMode.toggle();
                    mSwitchAreaMode.setOnCheckedChangeListener(this);
                });
    }
}
