/*
 * Login screen acting as the view of LoginContract, started either normally or for a result to
 * refresh a token. It offers previously used account names as suggestions and prefills the current
 * user. The login button is enabled only when both fields have text, and the logo and form slide
 * up while the soft keyboard is visible. Login goes through LoginPresenter; on success the screen
 * either opens MainActivity or returns RESULT_OK to its caller. Backing out in refresh mode
 * returns RESULT_CANCELED.
 */
package com.galbevel.wenwen.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.home.MainActivity;
import com.galbevel.wenwen.widget.TitleView;
import com.xiaoguy.commonui.util.KeyboardDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_NONE;
    }

    LoginContract.Presenter mPresenter;

    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }

    @BindView(R.id.layout)
    ViewGroup mLayout;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.edit_username)
    AutoCompleteTextView mEditUsername;

    @BindView(R.id.edit_pwd)
    EditText mEditPwd;

    @BindView(R.id.image_logo)
    ImageView mImageLogo;

    @BindView(R.id.text_forget_pwd)
    TextView mTextForgetPwd;

    @BindView(R.id.btn_login)
    TextView mBtnLogin;


    @BindView(R.id.text_env_switch)
    TextView mTextEnvSwitch;

    /** 切换环境的按钮高度 */
    int mEnvSwitchBtnHeight;

    /**
     * Intent extra that selects refresh-token mode; onViewInflated reads it once into
     * mIsRefreshToken.
     */
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        // Set to false explicitly, so a normal start never takes the result path.
        starter.putExtra(KEY_REFRESH_TOKEN, false);
        context.startActivity(starter);
    }

    public static void startForRefreshToken(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, LoginActivity.class);
        starter.putExtra(KEY_REFRESH_TOKEN, true);
        // Under the given requestCode, the caller receives RESULT_OK after a successful login or
        // RESULT_CANCELED on back.
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        // Binds the annotated views and the click handler to the inflated layout before anything
        // below uses them.
        ButterKnife.bind(this, view);
        mPresenter = new LoginPresenter(this);
        initUserName();
        // IME_NULL is the action id reported for the Enter key. Here it moves focus to the
        // password field instead of submitting.
        mEditUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_NULL) {
                    mEditPwd.requestFocus();
                    consumed = true;
                }
                return consumed;
            }
        });

        // When a current user is stored, its name is prefilled and focus jumps to the password
        // field.
        String userName = PreferencesHelper.getCurrentUserName();
        if (!TextUtils.isEmpty(userName)) {
            mEditUsername.setText(PreferencesHelper.getCurrentUserName());
            mEditPwd.requestFocus();
        }


        // When the keyboard shows, the logo shrinks to zero and moves up by its own height. As
        // that animation starts, the form moves up by the logo height plus mEnvSwitchBtnHeight.
        // When the keyboard hides, both go back to scale 1 and translation 0.
        KeyboardDetector.bind(this, mRoot, new KeyboardDetector.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardShow() {
                mImageLogo.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .translationY(-mImageLogo.getHeight())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mLayout.animate().translationY(-mImageLogo.getHeight() - mEnvSwitchBtnHeight).start();
                            }
                        });
            }

            @Override
            public void onKeyboardHide() {
                mImageLogo.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .translationY(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mLayout.animate().translationY(0).start();
                            }
                        });
            }
        });


        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                mBtnLogin.setEnabled(allInput);
            }
        }, mEditUsername, mEditPwd);

        // With no extra the flag defaults to false, which is the normal entry.
        if (getIntent() != null) {
            mIsRefreshToken = getIntent().getBooleanExtra(KEY_REFRESH_TOKEN, false);
        }
        // The environment switch is hidden whenever this screen is set up.
        mTextEnvSwitch.setVisibility(View.GONE);
    }

    // 记录已登录过的账号
    private void initUserName() {
        // Saved account names become drop-down suggestions. When none are saved (null or empty),
        // no adapter is set.
        String[] names = PreferencesHelper.readAccount();
        List<String> userNameList = null;
        if (names != null && names.length != 0) {
            userNameList = new ArrayList<>(names.length);
            Collections.addAll(userNameList, names);
        }
        if (userNameList != null) {
            mEditUsername.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, userNameList));
        }
    }


    /**
     * Overridden with an empty body, so the base class handler is not called.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Both views share one handler: the login button id submits, and any other id opens
     * ForgetPwdActivity; only the forget-password text is bound here.
     */
    @OnClick({R.id.btn_login, R.id.text_forget_pwd})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            mPresenter.login(
                    UIHelper.getInput(mEditUsername),
                    UIHelper.getInput(mEditPwd));
        } else {
            ForgetPwdActivity.start(this);
        }
    }

    @Override
    public void onLoginSuccess() {
        // In refresh mode the screen only reports success and finishes, leaving the caller on top
        // instead of opening a new MainActivity.
        if (!mIsRefreshToken) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /** 是否刷新 Token */
    boolean mIsRefreshToken;

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // can tell the refresh was abandoned.
        if (mIsRefreshToken) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }
}
