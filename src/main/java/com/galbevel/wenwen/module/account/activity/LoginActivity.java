/*
 * Login screen. It prefills the last user name, offers saved accounts as autocomplete suggestions,
 * and enables login only for an 11-character name and a password of at least 8 characters, which
 * it sends to the presenter. On success it either opens the main screen or, when started for a
 * token refresh, returns RESULT_OK to the caller; pressing back in that mode returns
 * RESULT_CANCELED. The logo and form move away while the soft keyboard is shown. Each onResume
 * starts a version check through the update library, using a request built once in initActivity.
 */
package com.galbevel.wenwen.module.account.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.AppUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.module.account.mvpview.IUILogin;
import com.galbevel.wenwen.module.account.presenter.LoginPresenter;
import com.galbevel.wenwen.module.home.MainActivity;
import com.galbevel.wenwen.widget.EnvironmentSwitch;
import com.galbevel.wenwen.widget.UpgradeDialog;
import com.xg.updatelib.UpdateManager;
import com.xg.updatelib.bean.UpdateRequest;
import com.selnotor.cavalier.commonui.view.util.KeyboardDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends PdaBaseBindPresentActivity<LoginPresenter> implements IUILogin {

    /**
     * Intent extra that chooses between normal login and the result-returning refresh mode read in
     * initActivity.
     */
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";

    @BindView(R.id.edit_userName)
    AutoCompleteTextView mEditUsername;

    @BindView(R.id.edit_pwd)
    EditText mEditPwd;

    @BindView(R.id.btn_login)
    TextView mBtnLogin;

    @BindView(R.id.image_logo)
    TextView mLogo;

    @BindView(R.id.root)
    ViewGroup mRoot;

    @BindView(R.id.layout)
    ViewGroup mLayout;

    @BindView(R.id.text_env_switch)
    TextView mTextEnvSwitch;

    @BindView(R.id.text_forget_pwd)
    TextView mTextForgetPwd;

    @Inject
    LoginPresenter mPresenter;

    int mEnvSwitchBtnHeight;

    /**
     * False unless the starting intent carries true under KEY_REFRESH_TOKEN.
     */
    boolean mIsRefreshToken;

    UpdateManager mUpdateManager;

    /**
     * Built once by initUpdateData and reused by every updateInfo call from onResume.
     */
    UpdateRequest mRequest;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra(KEY_REFRESH_TOKEN, false);
        context.startActivity(starter);
    }

    /**
     * The caller gets RESULT_OK after a login or RESULT_CANCELED on back, delivered with
     * requestCode to its onActivityResult.
     */
    public static void startForRefreshToken(Activity activity, int requestCode){
        Intent starter = new Intent(activity, LoginActivity.class);
        starter.putExtra(KEY_REFRESH_TOKEN, true);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void initActivity(View view) {
        hideTitleBar();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ButterKnife.bind(this, view);
        // mRequest must be built before onResume hands it to updateInfo.
        initUpdateData();
        initUserName();
        mEditUsername.setOnEditorActionListener((v, actionId, event) -> {
            boolean res = false;
            // IME_NULL is the action id sent for Enter when the editor has no IME action; it moves
            // focus to the password and consumes the event, and other actions are not consumed.
            if(actionId == EditorInfo.IME_NULL){
                mEditPwd.requestFocus();
                res = true;
            }

            return res;
        });
        String userName = PreferencesHelper.getCurrentUserName();
        // With a saved name, focus goes to the password so the user only has to type that.
        if(!TextUtils.isEmpty(userName)){
            mEditUsername.setText(PreferencesHelper.getCurrentUserName());
            mEditPwd.requestFocus();
        }
        KeyboardDetector.bind(this, mRoot, new KeyboardDetector.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardShow() {
                // The logo shrinks to zero and moves up by its own height, while the form moves up
                // by half the logo height plus mEnvSwitchBtnHeight. For example, a 200 px logo
                // with an offset of 0 moves the form up 100 px.
                mLogo.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .translationY(-mLogo.getHeight())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mLayout.animate().translationY(-mLogo.getHeight() / 2 - mEnvSwitchBtnHeight).start();
                            }
                        });
            }

            @Override
            public void onKeyboardHide() {
                // Reverses the show animation, restoring scale 1 and translation 0 for both the
                // logo and the form.
                mLogo.animate()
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
        InputChecker.checkInput(allInput -> {
            // For example, an 11-character name with an 8-character password enables login, while
            // a 7-character password keeps it disabled.
            mBtnLogin.setEnabled(allInput
                    && UIHelper.getInput(mEditUsername).length() == 11
                    && UIHelper.getInput(mEditPwd).length() > 7);
        }, mEditUsername, mEditPwd);

        if(getIntent() != null){
            // The value defaults to false when the extra is absent, which gives normal login.
            mIsRefreshToken = getIntent().getBooleanExtra(KEY_REFRESH_TOKEN, false);
        }


        mTextEnvSwitch.setVisibility(View.GONE);
    }

    /*
     *
     * 显示环境切换界面
     */
    static void showEnvironmentSwitch(LoginActivity activity, View v) {
        EnvironmentSwitch.show(activity, v);
    }

    @OnClick({R.id.btn_login, R.id.text_forget_pwd})
    public void onClick(View v) {
        // Only two ids are bound to this handler, so any view other than the login button is the
        // forgot-password link.
        if (v.getId() == R.id.btn_login) {
            mPresenter.login(UIHelper.getInput(mEditUsername), UIHelper.getInput(mEditPwd));
        }else {
            ForgetPwdActivity.start(this);
        }
    }


    @Override
    public void onLoginSuccess() {
        // Normal mode opens MainActivity, refresh mode only reports success to the caller, and
        // both close this screen.
        if(!mIsRefreshToken){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            setResult(RESULT_OK);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        if(mIsRefreshToken){
            // The result is set before super so it is recorded before the activity finishes.
            setResult(RESULT_CANCELED);
        }

        super.onBackPressed();
    }

    @Override
    public LoginPresenter getPresenter() {
        return mPresenter;
    }

    private void initUserName() {
        // A null or empty array leaves the field without an adapter, so no suggestions appear.
        String[] userNames = PreferencesHelper.readAccount();
        List<String> userNameList = null;
        if (userNames != null && userNames.length != 0) {
            userNameList = new ArrayList<>(userNames.length);
            Collections.addAll(userNameList, userNames);
        }
        if (userNameList != null) {
            mEditUsername.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1,
                    userNameList));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen checks again and replaces
        // mUpdateManager.
        updateInfo(mRequest);
    }

    private void initUpdateData() {
        mRequest = new UpdateRequest();
        mRequest.apiVer = "0.0.1";
        mRequest.appKey = ApiUrl.APP_KEY;
        mRequest.appVer = AppUtil.getAppVersion(this);
        mRequest.brand = android.os.Build.BRAND;
        mRequest.device = android.os.Build.MODEL;
        mRequest.platformVer = android.os.Build.VERSION.RELEASE;
        mRequest.platform = "Android";
        // userId is taken from getBelongStore rather than from the user name.
        mRequest.userId = PreferencesHelper.getBelongStore();
    }

    private void updateInfo(UpdateRequest request) {
        // One UpgradeDialog serves as both the prompt and the progress view, and the built manager
        // is kept so onDestroy can cancel its check.
        UpgradeDialog dialog = new UpgradeDialog(this);
        mUpdateManager = UpdateManager.Builder.getInstance(this)
                .setJumpCheck(false)
                .setApkFileName("tbbPda.apk")
                .setApkDir("xinguang/tobobo/cache")
                .setCommonInfo(request)
                .setUpdateServiceUrl(ApiUrl.SERVER_URL_PREFIX_VERSION)
                .setOnProp(dialog)
                .setCustomerProgress(dialog)
                .setProgressStyle(UpdateManager.DEFAULT_NO_PROGRESS_STYLE)
                .setMuteOnError()
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 防止存在服务继续请求版本更新接口
        mUpdateManager.cancelCheckVersion();
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        // Fills the @Inject field mPresenter from the component.
        pActivityComponent.inject(this);
    }
}
