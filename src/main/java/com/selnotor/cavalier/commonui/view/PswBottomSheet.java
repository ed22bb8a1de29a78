/*
 * Shows a bottom-sheet dialog with a digit keypad for entering a six-digit numeric password, with
 * one dot image per position. onCreateDialog inflates the sheet layout once and keeps it in
 * rootView, and onCreateView wires the keypad to that same view. Each digit press pushes onto a
 * stack and reveals the next dot, and delete pops and hides the last one. When six digits are
 * entered and a listener is set, the PIN goes through two PayPwdUtils checks and is then either
 * rejected with a toast and cleared, or passed to the listener. Title, tips and forget-password
 * visibility are stored by setters and applied only when the views are wired.
 */
package com.selnotor.cavalier.commonui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xg.core.utils.UiUtil;
import com.xg.utils.util.PayPwdUtils;
import com.selnotor.cavalier.commonui.R;

import java.util.Stack;

/**
 * 数字密码框，底部弹出
 */
public class PswBottomSheet extends BottomSheetDialogFragment {
    private PswCompleteListener mCompleteListener;
    private View mClose;
    private View mSpiltView;
    /**
     * Entered digits in order: the bottom of the stack is the first digit, and its size is how
     * many dots are shown.
     */
    private Stack<Integer> mIntegerStack;
    /**
     * One dot per password position, indexed the same as PSW_IDS.
     */
    private ImageView[] mImageViews;
    private Dialog dialog;
    private View rootView;
    private TextView mTvTitle;
    private String mTitle;
    private BottomSheetBehavior mBehavior;
    private View mTvForgetPwd;
    private View mCommonSplitView;
    private boolean mIsShowForgetPwd;
    private TextView mTvWarnTips;
    private boolean mIsShowTips;
    private View.OnClickListener mOnClickListener;
    private View mRlForgetPwd;

    public interface PswCompleteListener{
        void onComplete(String psw);
    }

    /**
     * The index of each id is the value its button enters, so R.id.seven sits at index 7; the last
     * entry, at index 10, is the delete key.
     */
    private static final int[] IDS = {R.id.zero,R.id.one,R.id.two,R.id.three,R.id.four,R.id.five,R.id.six
                ,R.id.seven,R.id.eight,R.id.nine,R.id.delete};

    private static final int[] PSW_IDS = {R.id.psw_zero,R.id.psw_one,R.id.psw_two,R.id.psw_three,R.id.psw_four,R.id.psw_five};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntegerStack = new Stack<>();
        mImageViews = new ImageView[PSW_IDS.length];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView does nothing while rootView is null, so this relies on onCreateDialog having
        // already inflated it.
        initView(rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The inflated view is kept across dialog instances, so it is detached here; otherwise
        // setContentView in a later onCreateDialog would fail because the view still has a parent.
        if (rootView != null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // The view is inflated only once and reused on later calls, which keeps the listeners and
        // dots wired in initView.
        if (rootView == null) {
            rootView = View.inflate(dialog.getContext(), R.layout.fragment_bottomsheet,null);

        }
        dialog.setContentView(rootView);
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        // 不允许隐藏
        mBehavior.setHideable(false);
        // Posted so the height is read after layout; using twice the measured height lets the
        // sheet show its full content instead of a partial peek.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.setPeekHeight(rootView.getHeight()*2);
            }
        });
        return dialog;
    }

    public void setCompleteListener(PswCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    private void initView(View rootView){
        if (rootView != null){
            mClose = rootView.findViewById(R.id.iv_cancel);
            // This close icon is the way the user dismisses the sheet, since outside touches and
            // hiding by drag are turned off.
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            mTvForgetPwd = rootView.findViewById(R.id.tv_forget_pwd);
            mRlForgetPwd = rootView.findViewById(R.id.rl_forget_pwd);
            mCommonSplitView = rootView.findViewById(R.id.common_spilt_view);
            for (int i = 0;i< PSW_IDS.length ;i++){
                mImageViews[i] = (ImageView) rootView.findViewById(PSW_IDS[i]);
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
            for(int i = 0;i< IDS.length;i++){
                // The tag is the array index, so tapping "three" gives tag 3 and updatePsw(3),
                // while the delete key gives tag 10, which equals IDS.length-1.
                rootView.findViewById(IDS[i]).setTag(i);
                rootView.findViewById(IDS[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int num = (Integer) view.getTag();
                        if (num == IDS.length-1){
                            deletePsw();
                        }else {
                            updatePsw(num);
                        }
                    }
                });
            }
            mSpiltView = rootView.findViewById(R.id.split_view);
            mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            mTvWarnTips = (TextView) rootView.findViewById(R.id.tv_warn_tips);
            initBoundary();
        }
    }

    /**
     * Applies values that the setters stored before the views existed. Setters called after this
     * point, except setForgetPwdListener, change no visible view.
     */
    private void initBoundary() {
        // A null listener leaves any click listener already set on the forget-password text in
        // place.
        if (mOnClickListener != null) {
            mTvForgetPwd.setOnClickListener(mOnClickListener);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        if (mIsShowTips) {
            mTvWarnTips.setVisibility(View.VISIBLE);
        }
        if (mIsShowForgetPwd) {
            mRlForgetPwd.setVisibility(View.VISIBLE);
            mCommonSplitView.setVisibility(View.GONE);
        }
    }

    /**
     * @param listener 忘记密码点击监听
     */
    public void setForgetPwdListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        if (mTvForgetPwd != null && listener != null){
            mTvForgetPwd.setOnClickListener(listener);
        }
    }

    /**
     * The dot for the last entered digit is at index size-1, so it is hidden before the pop.
     * Nothing happens on an empty stack.
     */
    private void deletePsw(){
        if (!mIntegerStack.empty()){
            mImageViews[mIntegerStack.size()-1].setVisibility(View.INVISIBLE);
            mIntegerStack.pop();
        }
    }

    private void updatePsw(int num){
        // Once six digits are entered, further presses are ignored until delete or reset makes
        // room.
        if (mIntegerStack.size() != PSW_IDS.length) {
            mIntegerStack.push(num);
            if (!mIntegerStack.empty()) {
                mImageViews[mIntegerStack.size() - 1].setVisibility(View.VISIBLE);
            }
            // Checks run only on the press that makes the sixth digit and only with a listener
            // set. After onComplete the stack stays full.
            if (mCompleteListener != null && mIntegerStack.size() == PSW_IDS.length) {
                StringBuffer stringBuffer = new StringBuffer();
                // Stack.get walks from bottom to top, so presses 1,3,5,2,8,0 give "135280".
                for (int i = 0; i < mIntegerStack.size(); i++) {
                    stringBuffer.append(mIntegerStack.get(i));
                }
                String pwd = stringBuffer.toString();
                if (PayPwdUtils.pwdRepeat(pwd)) {
                    UiUtil.showToast(dialog.getContext(), R.string.please_do_not_use_common_pwd);
                    // Clearing here makes the user start again from an empty entry after either
                    // rejection.
                    reset();
                } else if (PayPwdUtils.pwdContinuation(pwd)) {
                    UiUtil.showToast(dialog.getContext(), R.string.please_do_not_use_countinuation_pwd);
                    reset();
                } else {
                    mCompleteListener.onComplete(pwd);
                }
            }
        }
    }

    /**
     * @param title 修改标题
     */
    public void setTitle(String title){
        mTitle = title;
    }

    /**
     * @param showTips 是否显示小贴士
     */
    public void showWarnTips(boolean showTips){
        mIsShowTips = showTips;
    }

    /**
     * @param showForget 是否显示忘记密码
     */
    public void showForgetPwd(boolean showForget){
        mIsShowForgetPwd = showForget;
    }

    /**
     * The null checks allow calling this before onCreate has created the stack and the dot array.
     */
    public void reset(){
        if(mImageViews != null && mImageViews .length>0){
            for(ImageView iv:mImageViews){
                iv.setVisibility(View.INVISIBLE);
            }
        }
        if(mIntegerStack != null && !mIntegerStack.isEmpty()){
            mIntegerStack.clear();
        }
    }
}
