/*
 * Shows the change-password screen, with fields for the old, new and confirmed password and a
 * confirm button. The button is enabled only while InputChecker reports that all three fields are
 * filled. Tapping it passes the three inputs to a ModifyPwdPresenter, which checks and submits
 * them. When the presenter reports success, the activity closes itself half a second later.
 */
package com.galbevel.wenwen.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.widget.TitleView;
import com.xiaoguy.commonui.view.ClearEditText;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdContract.View {

    @BindView(R.id.edit_old_pwd)
    ClearEditText mEditOldPwd;
    @BindView(R.id.edit_new_pwd)
    ClearEditText mEditNewPwd;
    @BindView(R.id.edit_confirm_new_pwd)
    ClearEditText mEditConfirmNewPwd;
    @BindView(R.id.btn)
    TextView mBtn;

    ModifyPwdContract.Presenter mPresenter;
    /**
     * Created with the activity on the main thread, so runnables posted to it run there; it is
     * used only to delay finish.
     */
    Handler mHandler = new Handler();

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }


    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                // Keeps the confirm button disabled until all three fields hold input, so confirm
                // is normally reached only with every field filled.
                mBtn.setEnabled(allInput);
            }
        }, mEditOldPwd, mEditNewPwd, mEditConfirmNewPwd);

        // mPresenter stays null until this line, so confirm and getPresenter depend on
        // onViewInflated having run.
        mPresenter = new ModifyPwdPresenter(this);
    }


    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.title_modify_pwd);
    }

    @OnClick(R.id.btn)
    public void confirm() {
        mPresenter.modifyPwd(UIHelper.getInput(mEditOldPwd), UIHelper.getInput(mEditNewPwd), UIHelper.getInput(mEditConfirmNewPwd));
    }

    @Override
    public void onModifyPwdSuccess() {
        // The presenter shows its success message just before calling this, and the 500 ms delay
        // keeps this screen open that long before finish closes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }


    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
