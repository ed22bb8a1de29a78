/*
 * Settings screen that shows the stored account details and toggles from PreferencesHelper. From
 * it the user can clear cached preferences, clear local database tables through SettingsPresenter,
 * open the about and change-password screens, or log out. onViewInflated creates the presenter and
 * then calls init to fill the views. Each destructive action runs only after the user confirms it
 * in showAlertDialog. The two switches write straight back to preferences whenever they change.
 */
package com.galbevel.wenwen.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.account.LoginActivity;
import com.galbevel.wenwen.account.ModifyPwdActivity;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.common.AboutActivity;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.widget.EnvironmentSwitch;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.ToastUtil;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.text_switch_environment)
    TextView mTextSwitchEnvironment;
    @BindView(R.id.text_username)
    TextView mTextNickName;
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.text_store)
    TextView mTextStore;
    @BindView(R.id.switch_softboard)
    SwitchCompat mSwitchSoftInputMode;
    @BindView(R.id.switch_phone_associate_model)
    SwitchCompat mSwitchPhoneAssociateModel;

    SettingsPresenter presenter;

    /**
     * Factory that attaches an empty arguments Bundle; nothing is passed in, so the screen reads
     * all of its state from preferences in init.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void onViewInflated(View view) {
        // Created once per inflated view and used only by the clear-data action.
        presenter = new SettingsPresenter();
        init();
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.user_center);
        titleView.hideBackButton();
    }

    /**
     * Copies the current preference values into the views each time the view is inflated, so the
     * switches start in their saved positions. The phone field is filled from getCurrentUserName.
     */
    public void init() {
        mTextPhone.setText(PreferencesHelper.getCurrentUserName());
        mTextNickName.setText(PreferencesHelper.getNickName());
        mTextStore.setText(PreferencesHelper.getBelongStore());
        mSwitchSoftInputMode.setChecked(PreferencesHelper.isSoftInputMode());
        mSwitchPhoneAssociateModel.setChecked(PreferencesHelper.isPhoneAssociationModeEnabled());
        // The environment label is hidden, but its text and click listener are still set, so it
        // would show the current environment and open the EnvironmentSwitch chooser if made
        // visible.
        mTextSwitchEnvironment.setVisibility(View.GONE);
        mTextSwitchEnvironment.setText(EnvironmentSwitch.currentEnvironment());
        mTextSwitchEnvironment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnvironmentSwitch.show(_mActivity, v);
            }
        });
    }

    /**
     * Both switches share this handler: the view id picks which preference to write, and isChecked
     * is stored unchanged.
     */
    @OnCheckedChanged({R.id.switch_softboard, R.id.switch_phone_associate_model})
    public void onCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_softboard:
                PreferencesHelper.setSoftInputMode(isChecked);
                break;
            case R.id.switch_phone_associate_model:
                PreferencesHelper.setPhoneAssociationModeEnabled(isChecked);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.layout_clear_cache)
    public void clearCache() {
        // After confirmation only preference entries are reset: the express list, search history
        // and shelf row count are set to null, the stored user name is cleared and setFirstRun is
        // called. Database tables are left to clearData.
        showAlertDialog(R.string.alert_clear_all_cache, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                PreferencesHelper.setExpressList(null);
                PreferencesHelper.clearUserName();
                PreferencesHelper.setFirstRun();
                PreferencesHelper.setSearchHistory(null);
                PreferencesHelper.setShelfRowNum(null);
                ToastUtil.showToast(R.string.alert_clear_success);
            }
        });
    }

    @OnClick(R.id.layout_clear_data)
    public void clearData() {
        showAlertDialog(R.string.alert_clear_all_db_data, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // Clears the Realm and DAO tables through the presenter; clearTables returns
                // nothing, so the success toast follows straight after it.
                presenter.clearTables();
                ToastUtil.showToast(R.string.alert_clear_success);
            }
        });
    }

    @OnClick(R.id.layout_about)
    protected void toAbout() {
        AboutActivity.start(_mActivity);
    }

    @OnClick(R.id.layout_modify_pwd)
    protected void toModifyPwd() {
        ModifyPwdActivity.start(_mActivity);
    }

    @OnClick(R.id.btn_logout)
    protected void logout() {
        showAlertDialog(R.string.alert_logout, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // Preferences are cleared and ActivityCollector.finishAll runs before the login
                // screen is started, so LoginActivity.start comes last and its screen is not
                // caught by finishAll.
                PreferencesHelper.clearByLogout();
                ActivityCollector.finishAll();
                LoginActivity.start(_mActivity);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
