/*
 * Fragment counterpart of BaseActivity on the Fragmentation library. onCreateView wraps the
 * subclass layout in the shared title layout, binds views, routes title clicks to hooks, then
 * calls initTitleBar and onViewInflated. Both back presses and the title back button pop the
 * fragment. On top of this sit a first-visible hook, a reused Toast and Snackbar, a lazily built
 * progress dialog and alert helpers; views are unbound and pending messages cleared in
 * onDestroyView.
 */
package com.galbevel.wenwen.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 基础Fragment, 默认包含标题栏
 */
public abstract class BaseFragment extends SupportFragment implements MvpView {

    @BindView(R.id.title_view)
    TitleView mTitleView;
    /**
     * Returned by bind in onCreateView and released in onDestroyView, so bound views are not kept
     * after the view is destroyed.
     */
    Unbinder mUnbinder;
    ProgressDialog mProgressDialog;
    /**
     * A single Snackbar and a single Toast are reused by every call, so a new message replaces the
     * shown text instead of queuing another.
     */
    Snackbar mSnackbar;
    Toast mToast;

    /**
     * Kept on the fragment rather than the view, so it survives view recreation and onFirstShown
     * runs once per fragment instance.
     */
    boolean mIsFirstShown = true;

    @Override
    @Nullable
    @CallSuper
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.base_layout, container, false);
        // There is no zero check here, so getLayoutId must name a real layout. inflate with a root
        // attaches the layout and returns rootView, so childView is the base root.
        View childView = inflater.inflate(getLayoutId(), rootView);
        // Binds against rootView because the fragment has no content view of its own, and
        // mTitleView is needed right after.
        mUnbinder = ButterKnife.bind(this, rootView);
        mTitleView.setTitleMode(getTitleMode());
        // Same dispatch as the activity: back, right, and every other code goes to
        // onScanButtonClick.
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
        initTitleBar(mTitleView);
        onViewInflated(childView);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // The host activity's window is shared, so each fragment view creation resets the
            // status bar: white with dark icons on API 23 and above, light gray on 21 and 22.
            _mActivity.getWindow().setStatusBarColor(Color.WHITE);
            mTitleView.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT > 20){
            _mActivity.getWindow().setStatusBarColor(Color.LTGRAY);
        }
        return rootView;
    }

    @NonNull
    protected abstract TitleView.TitleMode getTitleMode();

    protected abstract int getLayoutId();

    protected abstract void initTitleBar(TitleView titleView);

    protected abstract void onViewInflated(View childView);

    protected void onBackButtonClick() {
        // Hides the keyboard before pop() while the focused view is still attached.
        View currentFocused = _mActivity.getCurrentFocus();
        if (currentFocused != null) {
            SystemSettingsUtil.hideKeyboard(_mActivity.getCurrentFocus());
        }
        // pop() pops the top fragment of this fragment's stack.
        pop();
    }

    protected void onRightButtonClick() {

    }

    protected void onScanButtonClick() {

    }

    @Override
    public void onSupportVisible() {
        // Example: the first onSupportVisible runs onFirstShown and clears the flag, and later
        // visibility changes do nothing.
        if (mIsFirstShown) {
            mIsFirstShown = false;
            onFirstShown();
        }
    }

    protected void onFirstShown() {

    }

    @Override
    public boolean onBackPressedSupport() {
        onBackButtonClick();
        // Returning true tells Fragmentation the back press is consumed, so the activity does not
        // handle it as well.
        return true;
    }

    @Override
    public void onDestroyView() {
        // After unbind, mTitleView and the other bound fields are cleared, so this must come after
        // every use of them.
        mUnbinder.unbind();
        if (mToast != null) {
            mToast.cancel();
        }
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastShort(errorMsg);
        }
    }

    protected void showToastShort(String text) {
        prepareToast(text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastShort(@StringRes int resId) {
        showToastShort(_mActivity.getString(resId));
    }

    protected void showToastLong(String text) {
        prepareToast(text, Toast.LENGTH_LONG).show();
    }

    protected void showToastLong(@StringRes int resId) {
        showToastLong(_mActivity.getString(resId));
    }

    private Toast prepareToast(String text, int duration) {
        // Created on first use with the host activity as context; later calls only update the text
        // and duration.
        if (mToast == null) {
            mToast = Toast.makeText(_mActivity, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        return mToast;
    }

    protected void showProgressDialog(@StringRes int resId) {
        // Shown only while the fragment is added. The dialog is built once as non-cancelable, and
        // afterwards only its message changes.
        if (checkAttached()) {
            String message = _mActivity.getString(resId);
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(_mActivity);
                mProgressDialog.setCancelable(false);;
            }
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // Null-safe, so it works even if showProgressDialog never ran.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Empty, so MvpView waiting calls have no effect unless a subclass overrides them;
     * showProgressDialog is the fragment's own dialog path.
     */
    public void showWaiting(String msg, boolean cancelable) {

    }

    public void stopWaiting() {

    }

    public void showNetworkUnAvailable() {
        showSnackbarShort(R.string.net_work_conn_failed);
    }

    protected boolean checkAttached() {
        return isAdded();
    }

    @Override
    public void toLogin() {
        showToastShort(R.string.alert_relogin);
        // The host activity is passed with the same request code that BaseActivity uses.
        LoginActivity.startForRefreshToken(_mActivity, BaseActivity.REQ_REFRESH_TOKEN);
    }

    protected void showAlertDialog(String msg, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        // All overloads below end here with the same defaults as in BaseActivity: cancelable true
        // and a null negative listener.
        DialogCreator.showAlertDialog(_mActivity, msg, cancelable,
                positiveListener, negativeListener);
    }

    protected void showAlertDialog(@StringRes int resId, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(_mActivity.getString(resId), cancelable, positiveListener, negativeListener);
    }

    protected void showAlertDialog(String msg,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(msg, true, positiveListener, negativeListener);
    }

    protected void showAlertDialog(@StringRes int resId,
                                   WenwenAlertDialog.OnActionListener positiveListener,
                                   WenwenAlertDialog.OnActionListener negativeListener) {
        showAlertDialog(_mActivity.getString(resId), positiveListener, negativeListener);
    }

    protected void showAlertDialog(String msg, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(msg, cancelable, positiveListener, null);
    }

    protected void showAlertDialog(@StringRes int resId, boolean cancelable,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(_mActivity.getString(resId), cancelable, positiveListener);
    }

    protected void showAlertDialog(String msg,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(msg, true, positiveListener);
    }

    protected void showAlertDialog(@StringRes int resId,
                                   WenwenAlertDialog.OnActionListener positiveListener) {
        showAlertDialog(_mActivity.getString(resId), positiveListener);
    }

    protected void showSnackbarShort(String msg) {
        prepareSnacbar(msg, Snackbar.LENGTH_SHORT).show();
    }

    protected void showSnackbarShort(@StringRes int resId) {
        showSnackbarShort(_mActivity.getString(resId));
    }

    protected void showSnackbarLong(String msg) {
        prepareSnacbar(msg, Snackbar.LENGTH_LONG).show();
    }
    protected void showSnackbarLong(@StringRes int resId) {
        showSnackbarLong(_mActivity.getString(resId));
    }

    private Snackbar prepareSnacbar(String msg, int duration) {
        if (mSnackbar == null) {
            // Built once and anchored to the host activity's content view; later calls reuse it
            // and change only the text and duration.
            mSnackbar = Snackbar.make(_mActivity.findViewById(android.R.id.content), msg, duration);
        } else {
            mSnackbar.setText(msg);
            mSnackbar.setDuration(duration);
        }
        return mSnackbar;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
