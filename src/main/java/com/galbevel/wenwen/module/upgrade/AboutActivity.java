package com.galbevel.wenwen.module.upgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.AppUtil;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.widget.UpgradeDialog;
import com.xg.core.base.activity.ActivityBase;
import com.xg.updatelib.UpdateManager;
import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.bean.UpdateRequest;
import com.xg.updatelib.error.UpdateError;
import com.xg.updatelib.interfaces.OnCheckVersionListener;

import java.util.Calendar;

public class AboutActivity extends ActivityBase implements UpdateManager.IUpdateInfo, OnCheckVersionListener {

    /**
     * Kept so the click listeners can start another check with the same settings.
     */
    private UpdateManager.Builder mBuilder;
    /**
     * The manager returned by the first start; onDestroy uses it to cancel the check.
     */
    private UpdateManager mUpdateManager;
    /**
     * Common request info built in initUpdateData and handed to the builder.
     */
    private UpdateRequest mRequest;

    @BindView(R.id.text_app_version)
    TextView mTextVersion;

    @BindView(R.id.text_copyright)
    TextView mTextCopyright;

    @BindView(R.id.text_upgrade)
    TextView mTextUpgrade;

    @BindView(R.id.text_upgrade_status)
    TextView mTextUpgradeStatus;

    /**
     * Static entry point so callers need no knowledge of the Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initActivity(View rootView) {
        // Registered here and removed in onDestroy, keeping ActivityCollector in step with the
        // activity's lifetime.
        ActivityCollector.add(this);
        ButterKnife.bind(this, rootView);

        getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, R.color.colorValue_f9)));

        setTitle(R.string.title_about);

        Calendar calendar = Calendar.getInstance();
        // The year is read from the device clock each time the screen opens.
        mTextCopyright.setText(getString(R.string.copyright_txt, calendar.get(Calendar.YEAR)));
        mTextVersion.setText(getString(R.string.app_name_version, AppUtil.getAppVersion(this)));

        // The lambdas read mBuilder when tapped; upDataInfo assigns it later in this method,
        // before any tap can happen.
        mTextUpgradeStatus.setOnClickListener(v -> mBuilder.start());
        mTextUpgrade.setOnClickListener(v -> mBuilder.start());

        final Drawable d = ContextCompat.getDrawable(this, R.mipmap.logo);
        // setCompoundDrawables uses the drawable's own bounds, so without these 56dp bounds the
        // logo would not be drawn.
        d.setBounds(0, 0, ScreenUtil.dp2px(56), ScreenUtil.dp2px(56));
        mTextVersion.setCompoundDrawables(null, d, null, null);

        // Order matters: upDataInfo passes mRequest to the builder, so it must be filled first.
        initUpdateData();
        upDataInfo(mRequest);
    }

    private void initUpdateData() {
        mRequest = new UpdateRequest();
        mRequest.apiVer = "0.0.1";
        mRequest.appKey = ApiUrl.APP_KEY;
        mRequest.appVer = AppUtil.getAppVersion(this);
        mRequest.brand = Build.BRAND;
        mRequest.device = Build.MODEL;
        mRequest.platformVer = Build.VERSION.RELEASE;
        mRequest.platform = "Android";
        // The store the user belongs to is sent as the user id.
        mRequest.userId = PreferencesHelper.getBelongStore();
    }

    @Override
    public void onChecking(boolean isChecking) {
        // Only the start of a check changes the text; a false value leaves it for the result
        // callbacks.
        if (isChecking) {
            mTextUpgradeStatus.setText("正在检查更新...");
        }
    }

    @Override
    public void onCheckFailed(UpdateError error) {
        mTextUpgradeStatus.setText("检查更新失败");
    }

    @Override
    public void onCheckSuccess(String newVersionName) {
        // An empty or null version name means no newer version exists, so the upgrade text is
        // hidden.
        if (TextUtils.isEmpty(newVersionName)) {
            mTextUpgradeStatus.setText(getString(R.string.latest_version));
            showToast(R.string.latest_version);
            UIHelper.setGone(mTextUpgrade);
        } else {
            UIHelper.setVisible(mTextUpgrade);
            final SpannableString ss = new SpannableString(getString(R.string.new_version_available, newVersionName));
            // Shrinks only the first character (index 0 up to 1) to half size.
            ss.setSpan(new RelativeSizeSpan(.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextUpgradeStatus.setText(ss);
        }
    }

    public void upDataInfo(UpdateRequest request) {
        UpgradeDialog dialog = new UpgradeDialog(this);
        mBuilder = new UpdateManager.Builder(this)
                .setJumpCheck(false)
                .setApkFileName("tbbPda.apk")
                .setApkDir("acmecorp/pdaapp/cache")
                .setCommonInfo(request)
                .setUpdateServiceUrl(ApiUrl.SERVER_URL_PREFIX_VERSION)
                .setIUpdateInfo(this)
                .setOnCheckVersionListener(this)
                .setOnProp(dialog)
                .setCustomerProgress(dialog)
                .setProgressStyle(UpdateManager.DEFAULT_NO_PROGRESS_STYLE);
        // The start call both runs the check and returns the manager that is stored for
        // cancellation.
        mUpdateManager = mBuilder.start();
    }

    @Override
    public void updateInfo(UpdateInfo updateBean) {
        mTextUpgrade.setVisibility(View.VISIBLE);
        // Sets the same new-version text as onCheckSuccess, built from the update info's version
        // but without the smaller first character.
        mTextUpgradeStatus.setText(getString(R.string.new_version_available, updateBean.version));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a check still running so its callbacks don't reach the destroyed activity's views.
        mUpdateManager.cancelCheckVersion();
        ActivityCollector.remove(this);
    }
}
