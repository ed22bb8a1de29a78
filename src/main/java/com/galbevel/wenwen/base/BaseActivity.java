/*
 * Base activity that wraps each subclass layout in a shared layout holding a TitleView, and routes
 * title button clicks to overridable hooks. Subclasses supply the title mode, layout id, presenter
 * and onViewInflated, and onCreate calls them in a fixed order after the view is built and bound.
 * It also keeps the activity in ActivityCollector for its lifetime and destroys the presenter on
 * destroy. It offers waiting-dialog, toast and alert helpers for MvpView, and pairs Umeng resume
 * and pause calls.
 */
package com.galbevel.wenwen.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.ToastUtil;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础Activity, 默认包含标题栏
 */
public abstract class BaseActivity extends SimplifiedPermissionRequestActivity implements MvpView {

    /**
     * Request code used when an expired token sends the user to login; BaseFragment starts login
     * with the same code, so result handling can match a single value.
     */
    public static final int REQ_REFRESH_TOKEN = 331;

    @BindView(R.id.title_view)
    TitleView mTitleView;
    /**
     * Created once in onCreate and reused by showWaiting and stopWaiting, so those must not be
     * called before onCreate.
     */
    ProgressDialog mProgressDialog;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加进ActivityCollector
        ActivityCollector.add(this);
        // 初始化父布局
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, null);
        setContentView(rootView);
        // 初始化子布局
        View childView = null;
        // A layout id of 0 means there is no child layout, and childView stays null. Otherwise
        // inflate(id, root) attaches the layout to rootView and returns rootView, so childView is
        // the base root rather than the child's own top view.
        if (getLayoutId() != 0) {
            childView = LayoutInflater.from(this).inflate(getLayoutId(), rootView);
        }
        // Binding must follow setContentView because it looks up title_view in the activity's view
        // tree, and mTitleView is used right after.
        ButterKnife.bind(this);
        mProgressDialog = new ProgressDialog(this);

        mTitleView.setTitleMode(getTitleMode());
        // Back goes to onBackButtonClick and right goes to onRightButtonClick; any other button
        // code falls through to onScanButtonClick.
        mTitleView.setOnButtonClickListener(new TitleView.OnButtonClickListener() {
            @Override
            public void onButtonClick(int whichButton) {
                // 其余按钮: 扫描按钮
                if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                    onBackButtonClick();
                } else if (whichButton == TitleView.OnButtonClickListener.BUTTON_RIGHT) {
                    onRightButtonClick();
                } else {
                    onScanButtonClick();
                }
            }
        });
        // These hooks run after the mode and listener are set, so subclasses can adjust the title
        // bar and find their bound views ready.
        initTitleBar(mTitleView);
        onViewInflated(childView, savedInstanceState);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, a white bar with the light-status-bar flag gives dark icons. On
            // 21 and 22, which lack that flag, a light gray bar is used instead, and below 21
            // nothing changes.
            getWindow().setStatusBarColor(Color.WHITE);
            mTitleView.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT > 20){
            getWindow().setStatusBarColor(Color.LTGRAY);
        }
    }

    @NonNull
    protected abstract TitleView.TitleMode getTitleMode();

    @NonNull
    protected abstract MvpPresenter getPresenter();

    protected abstract int getLayoutId();

    protected abstract void onViewInflated(View childView, Bundle savedInstanceState);

    /**
     * 初始化标题栏
     * @param titleView
     */
    protected void initTitleBar(TitleView titleView) {

    }
    /**
     * Hides the keyboard first, while the focused view still exists, then finishes.
     */
    protected void onBackButtonClick() {
        hideSoftKeyboard();
        finish();
    }

    protected void onRightButtonClick() {

    }

    protected void onScanButtonClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从ActivityCollector移除
        ActivityCollector.remove(this);
        // Cancels any pending shared toast so it does not outlive this screen; the presenter then
        // drops its view reference if one is returned.
        ToastUtil.cancelToast();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    @Override
    public void toLogin() {
        ToastUtil.showToast(R.string.alert_relogin);
        // The host activity is passed with REQ_REFRESH_TOKEN as the request code.
        LoginActivity.startForRefreshToken(this, REQ_REFRESH_TOKEN);
    }

    public void showWaiting(String msg, boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void stopWaiting() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // TextUtils.isEmpty is true for both null and "", so neither case shows a blank toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    public void showLoadingUi(boolean show) {

    }

    public void hideSoftKeyboard() {
        // Skipped while the activity is finishing; if nothing has focus, nothing is hidden.
        if (!isFinishing()) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                SystemSettingsUtil.hideKeyboard(currentFocus);
            }
        }
    }

    protected void hideSoftKeyboard(Dialog dialog) {
        // A dialog has its own window focus; with a null dialog, the activity's focused view is
        // used instead.
        View currentFocused = null;
        if (dialog == null) {
            currentFocused = getCurrentFocus();
        } else {
            currentFocused = dialog.getCurrentFocus();
        }
        if (currentFocused != null) {
            SystemSettingsUtil.hideKeyboard(currentFocused);
        }
    }

    protected void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    protected void showAlertDialog(String msg, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        // Every showAlertDialog overload ends here. Shorter overloads default cancelable to true
        // and the negative listener to null, and the resource-id variants resolve the string
        // first.
        DialogCreator.showAlertDialog(this, msg, cancelable,
                positiveListener, negativeListener);
    }

    protected void showAlertDialog(@StringRes int resId, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(getString(resId), cancelable, positiveListener, negativeListener);
    }

    protected void showAlertDialog(String msg,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(msg, true, positiveListener, negativeListener);
    }

    protected void showAlertDialog(@StringRes int resId,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(getString(resId), positiveListener, negativeListener);
    }

    protected void showAlertDialog(String msg, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(msg, cancelable, positiveListener, null);
    }

    protected void showAlertDialog(@StringRes int resId, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(getString(resId), cancelable, positiveListener);
    }

    protected void showAlertDialog(String msg,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(msg, true, positiveListener);
    }

    protected void showAlertDialog(@StringRes int resId,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(getString(resId), positiveListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
