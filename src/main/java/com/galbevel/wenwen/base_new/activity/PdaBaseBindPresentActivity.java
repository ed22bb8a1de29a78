/*
 * Builds a per-activity Dagger component from the application component, hands it to subclasses
 * through inject, and exposes it to fragments via getActivityComponent. Lifecycle overrides
 * register the activity with ActivityCollector, pick a status bar colour on resume, report resume
 * and pause to the MobclickAgent analytics calls, and hide the keyboard before back navigation.
 * The remaining members are thin helpers: delayed posting, full-width toasts, and a family of
 * showAlertDialog overloads that fill in defaults and funnel into one four-argument version.
 */
package com.galbevel.wenwen.base_new.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.view.View;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base_new.ActivityComponentable;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.injecter.component.DaggerActivityComponent;
import com.galbevel.wenwen.injecter.module.ActivityModule;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.ToastUtil;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.activity.BaseBindPresenterActivity;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ExceptionHandle;

public abstract class PdaBaseBindPresentActivity<P extends BasePresenter> extends
        BaseBindPresenterActivity<P> implements ActivityComponentable {
    /**
     * Null until setComponent assigns it, so getActivityComponent returns null before that point.
     */
    protected ActivityComponent mActivityComponent;

    @Override
    protected void setComponent() {
        // The component is built from the application-wide component plus an ActivityModule bound
        // to this activity, and the field is assigned before inject runs so subclasses can also
        // read mActivityComponent inside inject.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent(MyApplication.getInstance().getComponent())
                .activityModule(new ActivityModule(this))
                .build();
        inject(mActivityComponent);
    }

    /**
     * 注入Component,可以使用在此方法中已经生成的activityComponent对象
     *
     * @param activityComponent 已经生成的activityComponent对象
     */
    protected abstract void inject(ActivityComponent activityComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy, so each created activity stays
        // listed in ActivityCollector until it is destroyed.
        ActivityCollector.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
    }

    @Override
    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    /**
     * Empty by default, so network errors reported here are ignored unless a subclass overrides
     * it.
     */
    @Override
    public void onExceptionHandle(ExceptionHandle.ResponseThrowable restError) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The boolean from setLightStatusBar picks the colour: a true result gives white, a false
        // result gives R.color.gray.
        if (UIHelper.setLightStatusBar(findViewById(android.R.id.content))) {
            UIHelper.setStatusBarColor(android.R.color.white, getWindow());
        } else {
            UIHelper.setStatusBarColor(R.color.gray, getWindow());
        }
        // Paired with MobclickAgent.onPause in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回的时候应该隐藏键盘
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super.onBackPressed because hideSoftKeyboard skips its
        // work once the activity is finishing, which the back press may trigger.
        hideSoftKeyboard();
        super.onBackPressed();
    }

    /**
     * Created during construction, so it is bound to the Looper of the thread that builds the
     * activity.
     */
    private Handler mHandler = new Handler();

    public void postDelayed(Runnable r, long delay) {
        // The delay is in milliseconds, as with Handler.postDelayed, and the runnable runs on this
        // handler's Looper.
        mHandler.postDelayed(r, delay);
    }

    /**
     * 隐藏手机键盘
     */
    public void hideSoftKeyboard() {
        // Nothing is done once the activity is finishing, and nothing is done when no view holds
        // focus.
        if (!isFinishing()) {
            View view = getCurrentFocus();
            if (view != null) {
                SystemSettingsUtil.hideKeyboard(view);
            }
        }
    }

    /**
     * 隐藏手机键盘
     */
    protected void hideSoftKeyboard(Dialog dialog) {
        // A null dialog falls back to the activity's focused view, so this overload also works
        // without a dialog.
        View view = dialog == null ? getCurrentFocus() : dialog.getCurrentFocus();
        if (view != null) {
            SystemSettingsUtil.hideKeyboard(view);
        }
    }

    /**
     * 显示提示框
     */
    public void showFullScreenWidthToastSuccess(
            String text) {
        ToastUtil.showFullScreenWidthToastSuccess(text);
    }

    public void showFullScreenWidthToastSuccess(
            @StringRes int stringResId) {
        // Resolves the resource with the activity's getString before delegating to the String
        // toast.
        ToastUtil.showFullScreenWidthToastSuccess(getString(stringResId));
    }

    /**
     * 显示提示框
     */
    public void showFullScreenWidthToastError(
            String text) {
        ToastUtil.showFullScreenWidthToastError(text);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param msg                提示信息
     * @param cancelable         是否可以取消，true -> 点击屏幕或物理返回键对话框消失
     * @param positiveAction     确定按钮回调
     * @param negativeAction 取消按钮回调
     */
    protected void showAlertDialog(String msg, boolean cancelable, WenwenAlertDialog
            .OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        // Every showAlertDialog overload ends here. A null negativeAction means no cancel
        // callback.
        DialogCreator.showAlertDialog(this, msg, cancelable, positiveAction, negativeAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param resId             提示信息资源id
     * @param cancelable        是否可以取消，true -> 点击屏幕或物理返回键对话框消失
     * @param positiveAction    确定按钮回调
     * @param negativeAction 取消按钮回调
     */
    protected void showAlertDialog(@StringRes int resId, boolean cancelable, WenwenAlertDialog
            .OnActionListener positiveAction, WenwenAlertDialog.OnActionListener negativeAction) {
        // Each resId overload resolves the string first and calls the matching String overload, so
        // all paths reach the four-argument String method.
        showAlertDialog(getString(resId), cancelable, positiveAction, negativeAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param msg               提示信息
     * @param positiveAction    确定按钮回调
     * @param negativeAction 取消按钮回调
     */
    protected void showAlertDialog(String msg, WenwenAlertDialog.OnActionListener positiveAction,
                                   WenwenAlertDialog.OnActionListener negativeAction) {
        // The two-listener form defaults cancelable to true.
        showAlertDialog(msg, true, positiveAction, negativeAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param resId             提示信息资源id
     * @param positiveAction    确定按钮回调
     * @param negativeAction 取消按钮回调
     */
    protected void showAlertDialog(@StringRes int resId,
                                   WenwenAlertDialog.OnActionListener positiveAction, WenwenAlertDialog.OnActionListener
                                           negativeAction) {
        showAlertDialog(getString(resId), positiveAction, negativeAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param msg            提示信息
     * @param cancelable     是否可以取消，true -> 点击屏幕或物理返回键对话框消失
     * @param positiveAction 确定按钮回调
     */
    protected void showAlertDialog(String msg, boolean cancelable, WenwenAlertDialog.OnActionListener
            positiveAction) {
        // Omitting negativeAction passes null to the four-argument form.
        showAlertDialog(msg, cancelable, positiveAction, null);
    }


    /**
     * 显示提示信息Dialog
     *
     * @param resId          提示信息资源id
     * @param cancelable     是否可以取消，true -> 点击屏幕或物理返回键对话框消失
     * @param positiveAction 确定按钮回调
     */
    protected void showAlertDialog(@StringRes int resId, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveAction) {
        // Example chain: (resId, false, action) becomes (text, false, action) and then (text,
        // false, action, null).
        showAlertDialog(getString(resId), cancelable, positiveAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param msg            提示信息
     * @param positiveAction 确定按钮回调
     */
    protected void showAlertDialog(String msg, WenwenAlertDialog.OnActionListener positiveAction) {
        // The listener-only form defaults cancelable to true, ending as (msg, true,
        // positiveAction, null).
        showAlertDialog(msg, true, positiveAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param resId          提示信息资源id
     * @param positiveAction 确定按钮回调
     */
    public void showAlertDialog(@StringRes int resId, WenwenAlertDialog
            .OnActionListener positiveAction) {
        // Public, unlike the other overloads, so this one can be called from outside the subclass
        // tree.
        showAlertDialog(getString(resId), positiveAction);
    }
}
