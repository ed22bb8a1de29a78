/*
 * Builds a per-fragment Dagger component on top of the host activity's component and passes it to
 * subclasses, and turns the user-visible hint into onSupportVisible and onSupportInvisible
 * callbacks with a one-time onFistVisible. Visibility events are only forwarded once the view
 * exists: isViewInit is set in onViewCreated, which replays a visible hint that arrived early, and
 * is cleared in onDestroyView together with a reset of mIsFirstShown, so a recreated view fires
 * onFistVisible again. A Handler created with the view backs postDelay and is emptied when the
 * view is destroyed. Toast and dialog helpers mirror the activity base, using _mActivity as the
 * dialog context.
 */
package com.galbevel.wenwen.base_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.galbevel.wenwen.base_new.ActivityComponentable;
import com.galbevel.wenwen.base_new.FragmentComponentable;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.injecter.component.DaggerFragmentComponent;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.injecter.module.FragmentModule;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.ToastUtil;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.xg.core.base.fragment.BaseBindPresenterFragment;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ExceptionHandle;

public abstract class PdaBindPresentFragment<P extends BasePresenter> extends
        BaseBindPresenterFragment<P> implements FragmentComponentable {
    /**
     * True until the first visible callback after each view creation; package-private, and reset
     * to true in onDestroyView and onDestroy.
     */
    boolean mIsFirstShown = true;
    /**
     * Guards visibility callbacks so they never run before onViewCreated or after onDestroyView.
     */
    protected boolean isViewInit;
    protected FragmentComponent mFragmentComponent;
    /**
     * Null until onViewCreated; a new Handler is created each time the view is recreated.
     */
    protected Handler mHandler;

    @Override
    protected void setComponent() {
        // Only an activity implementing ActivityComponentable can supply the parent component;
        // otherwise mFragmentComponent stays null and the abstract inject is never called.
        if (getActivity() instanceof ActivityComponentable) {
            inject(((ActivityComponentable) getActivity()).getActivityComponent());
        }
    }

    /**
     * This private overload is chosen by its ActivityComponent argument type; it sets the field
     * first and then calls the abstract FragmentComponent overload, so subclasses can read
     * mFragmentComponent while injecting.
     */
    private void inject(ActivityComponent pActivityComponent) {
        mFragmentComponent = DaggerFragmentComponent.builder()
                .activityComponent(pActivityComponent)
                .fragmentModule(new FragmentModule(this))
                .build();
        inject(mFragmentComponent);
    }

    protected abstract void inject(FragmentComponent fragmentComponent);

    @Override
    public FragmentComponent getFragmentComponent() {
        return mFragmentComponent;
    }

    /**
     * Empty by default; subclasses override it to react to network errors.
     */
    @Override
    public void onExceptionHandle(ExceptionHandle.ResponseThrowable restError) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewInit = true;
        mHandler = new Handler();

        // Replays a hint that arrived before the view existed, since setUserVisibleHint skipped
        // the callback while isViewInit was false.
        if (getUserVisibleHint()) {
            onSupportVisible();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstShown = true;
        isViewInit = false;
        // Drops runnables still queued through postDelay so they cannot run against the destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Activity finish，清理所有的初始化参数
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same reset as in onDestroyView, applied when the fragment itself is destroyed.
        mIsFirstShown = true;
        isViewInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is created or after it is destroyed, super still stores the hint but no
        // callback fires; onViewCreated catches up later.
        if (isViewInit) {
            if (isVisibleToUser) {
                onSupportVisible();
            } else {
                onSupportInvisible();
            }
        }
    }

    @CallSuper
    protected void onSupportVisible() {
        // Example: visible, invisible, visible on one view calls onFistVisible once; after
        // onDestroyView and a new onViewCreated it fires again. An override that skips super never
        // reaches onFistVisible.
        if (mIsFirstShown) {
            mIsFirstShown = false;
            onFistVisible();
        }
    }

    protected void onSupportInvisible() {
    }


    protected void onFistVisible() {
    }

    /**
     * post a Runnable that will be run on the UI thread
     */
    protected void postDelay(Runnable r, long delay) {
        // Requires onViewCreated to have run, since mHandler is null before then; the delay is in
        // milliseconds.
        mHandler.postDelayed(r, delay);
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
        // Uses the fragment's own getString, while the dialog overloads resolve strings through
        // _mActivity.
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
        // The dialog is created with _mActivity as its context rather than with the fragment.
        DialogCreator.showAlertDialog(_mActivity, msg, cancelable, positiveAction,
                negativeAction);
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
        // Resolves string resources through _mActivity, then follows the same overload chain as
        // the activity base down to the four-argument method.
        showAlertDialog(_mActivity.getString(resId), cancelable, positiveAction, negativeAction);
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
        showAlertDialog(_mActivity.getString(resId), positiveAction, negativeAction);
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
        // Passes a null negativeAction to the four-argument form.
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
        showAlertDialog(_mActivity.getString(resId), cancelable, positiveAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param msg            提示信息
     * @param positiveAction 确定按钮回调
     */
    protected void showAlertDialog(String msg, WenwenAlertDialog.OnActionListener positiveAction) {
        // Defaults cancelable to true; with one listener this ends as (msg, true, positiveAction,
        // null).
        showAlertDialog(msg, true, positiveAction);
    }

    /**
     * 显示提示信息Dialog
     *
     * @param resId          提示信息资源id
     * @param positiveAction 确定按钮回调
     */
    protected void showAlertDialog(@StringRes int resId, WenwenAlertDialog
            .OnActionListener positiveAction) {
        showAlertDialog(_mActivity.getString(resId), positiveAction);
    }
}
