/*
 * Hosts three bottom-bar tabs (home, missions, user center) and switches between them through
 * XgFragmentManager, using the class names stored in mFragmentName. mLastFragmentTag tracks the
 * selected tab index and is saved and restored across recreation. On a fresh start
 * initInstanceState shows the first tab; after a restore it only rebuilds the manager and the
 * names, and onRestoreInstanceState re-shows the saved tab. Push-notification intents, whether at
 * launch or through onNewIntent, move to the missions tab and adjust its mission type and page.
 * Each onResume builds a new update check from the request prepared in initUpdateData, and back
 * must be pressed twice within two seconds to leave.
 */
package com.galbevel.wenwen.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.AppUtil;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.mission.FragmentMission;
import com.galbevel.wenwen.module.setting.UserCenterFragment;
import com.galbevel.wenwen.net.AliCloudPushReceiver;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.util.NotificationUtils;
import com.galbevel.wenwen.util.XgFragmentManager;
import com.galbevel.wenwen.widget.BottomBar;
import com.galbevel.wenwen.widget.BottomBarTab;
import com.galbevel.wenwen.widget.UpgradeDialog;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.activity.ActivityBase;
import com.xg.updatelib.UpdateManager;
import com.xg.updatelib.bean.UpdateRequest;
import com.xg.utils.util.XGLog;
import com.selnotor.common.hotfix.patch.PatchManager;
import com.selnotor.common.hotfix.patch.UploadRequest;
import com.selnotor.common.hotfix.reporter.SampleTinkerReport;
import com.selnotor.common.hotfix.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ActivityBase {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    BottomBarTab mHomeTab;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The index is the tab position: FIRST is home, SECOND is missions, THIRD is user center. The
     * entries are null until initFragments or the restore branch fills them.
     */
    String[] mFragmentName = new String[3];
    int mLastFragmentTag = FIRST;

    private XgFragmentManager mXgFragmentManager;

    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * This is the window in milliseconds within which a second back press leaves the activity.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Starting at 0 makes the first back press always fall outside the window and show the
     * warning.
     */
    private long mTouchTime = 0;

    private UpdateRequest mRequest;

    private UpdateManager mUpdateManager;

    private UpdateManager.Builder mBuilder;

    @Override
    protected void initActivity(View view) {
        ButterKnife.bind(this, view);
        initUpdateData();
        setToolBarVisible(false);
        // This registration is matched by ActivityCollector.remove in onDestroy.
        ActivityCollector.add(this);
        ButterKnife.bind(this);
        initView();
        // Because onHotFixEvent is sticky, it also receives an UploadRequest posted before this
        // registration.
        EventBus.getDefault().register(this);

        PreferencesHelper.setExpressList(null);

        PatchManager.getInstance().tryPatch();
    }

    /**
     * This fills the request once per creation; userId comes from the stored belonging store and
     * apiVer is fixed.
     */
    private void initUpdateData() {
        mRequest = new UpdateRequest();
        mRequest.apiVer = "0.0.1";
        mRequest.appKey = ApiUrl.APP_KEY;
        mRequest.appVer = AppUtil.getAppVersion(this);
        mRequest.brand = Build.BRAND;
        mRequest.device = Build.MODEL;
        mRequest.platformVer = Build.VERSION.RELEASE;
        mRequest.platform = "Android";
        mRequest.userId = PreferencesHelper.getBelongStore();
    }

    @Override
    protected void initInstanceState(Bundle savedInstanceState) {
        super.initInstanceState(savedInstanceState);
        // On a fresh start tab 0 is selected and shown right away. A restore only rebuilds the
        // manager and the names, and leaves the switch to onRestoreInstanceState.
        if (savedInstanceState == null) {
            mLastFragmentTag = FIRST;
            mBottomBar.setCurrentItem(FIRST);
            initFragments(null);
        } else {
            mXgFragmentManager = new XgFragmentManager(this);
            mFragmentName[FIRST] = HomeFragment.class.getName();
            mFragmentName[SECOND] = FragmentMission.class.getName();
            mFragmentName[THIRD] = UserCenterFragment.class.getName();
        }
        // Runs after mXgFragmentManager is assigned in both branches. Otherwise
        // handleNotificationClick would log and return early. Posted, so that the mission page
        // it switches to has its views by then.
        mBottomBar.post(() -> handleNotificationClick(getIntent()));
    }

    /**
     * The only caller passes null, so switchFragmentWithCache never receives saved state from
     * here.
     */
    private void initFragments(Bundle savedInstanceState) {
        mXgFragmentManager = new XgFragmentManager(this);
        mFragmentName[FIRST] = HomeFragment.class.getName();
        mFragmentName[SECOND] = FragmentMission.class.getName();
        mFragmentName[THIRD] = UserCenterFragment.class.getName();
        switchDefault(savedInstanceState);
    }

    private void switchDefault(Bundle savedInstanceState) {
        // The fragment named at mLastFragmentTag is shown; for example, 0 resolves to
        // HomeFragment.
        mXgFragmentManager.switchFragmentWithCache(mFragmentName[mLastFragmentTag], savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationClick(intent);
    }

    /**
     * 处理推送消息，跳转指定页
     */
    private void handleNotificationClick(Intent intent) {
        // An intent without extras, such as a normal launch, leaves the tabs untouched.
        if (intent.getExtras() != null) {
            // A missing key yields null. A null pushType counts as not SEND, and a null orderType
            // counts as not NEW, which leads to page 2.
            AliCloudPushReceiver.PushType pushType = (AliCloudPushReceiver.PushType) intent.getExtras().getSerializable("KEY_MISSION_TYPE");
            AliCloudPushReceiver.OrderType orderType = (AliCloudPushReceiver.OrderType) intent.getExtras().getSerializable("KEY_ORDER_TYPE");
            if (mXgFragmentManager == null) {
                XGLog.e(TAG, "onNewIntent mXgFragmentManager is null");
                return;
            }
            // The missions tab is selected only when another tab was last shown, so the bar is not
            // reset when the user is already on it.
            if (mLastFragmentTag != SECOND) {
                mBottomBar.setCurrentItem(SECOND);
            }
            FragmentMission fragment = (FragmentMission) mXgFragmentManager.getFragment(FragmentMission.class.getName());
            if (fragment == null) {
                XGLog.e(TAG, "onNewIntent FragmentMission is null");
                return;
            }

            boolean isSendMissionPush = pushType == AliCloudPushReceiver.PushType.SEND;
            boolean isCurrentSendMission = PreferencesHelper.isCurrentSendMission();
            // The fragment is toggled only when the push type and the stored type disagree. For
            // example, a SEND push while the stored type is not send toggles it once.
            if (isSendMissionPush != isCurrentSendMission) {
                fragment.toggleMissionType();
            }

            // new orders live on page 0, orders in progress on page 2
            boolean isNewOrderPush = orderType == AliCloudPushReceiver.OrderType.NEW;
            // Exactly one of the two checks below applies, and each is skipped when the fragment
            // already shows its target page.
            if (isNewOrderPush && fragment.getCurrentPageIndex() != 0) {
                fragment.setToPage(0);
            }
            if (!isNewOrderPush && fragment.getCurrentPageIndex() != 2) {
                fragment.setToPage(2);
            }
        }
    }

    /**
     * Delivery is on the main thread. The report is enriched with app and device details before it
     * is sent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHotFixEvent(UploadRequest uploadRequest) {
        uploadRequest.setAppVersion(Utils.getAppVersion(getApplication()));
        uploadRequest.setAppKey(ApiUrl.APP_KEY);
        uploadRequest.setAndroidVersion(Build.VERSION.RELEASE);
        uploadRequest.setBrand(Build.MODEL);
        SampleTinkerReport.onLoadCountly(uploadRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The tab index is saved under "tab", and onRestoreInstanceState reads it back.
            outState.putInt("tab", mLastFragmentTag);
            // Removing the support library's saved fragment state stops it from recreating the old
            // fragments on restore, leaving fragment switching to XgFragmentManager. Any failure
            // here is only printed.
            outState.remove("android:support:fragments");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressWarnings("NewApi")
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which falls back to the home tab.
            mLastFragmentTag = savedInstanceState.getInt("tab");
            // The switch happens only after the manager has been rebuilt; the names in
            // mFragmentName are filled together with it.
            if (mXgFragmentManager != null) {
                mXgFragmentManager.switchFragmentWithCache(mFragmentName[mLastFragmentTag], null);
            }
        }

    }

    private void initView() {
        // The order of addItem calls sets the tab positions 0 to 2, which must match the indices
        // of mFragmentName.
        mHomeTab = new BottomBarTab(this, R.mipmap.home_page_unselected, R.mipmap.home_page_selected, R.string.home_page);
        mBottomBar.addItem(mHomeTab)
                .addItem(new BottomBarTab(this, R.mipmap.home_my_mission_unselected, R.mipmap.home_my_mission_selected, R.string.title_my_mission))
                .addItem(new BottomBarTab(this, R.mipmap.personal_center_unselected, R.mipmap.personal_center_selected, R.string.user_center))
                .setOnTabSelectedListener(new BottomBar.OnTabSelectedAdapter() {
                    @Override
                    public void onTabSelected(int position, int prePosition) {
                        // The fragment is switched first and the position recorded after, so
                        // mLastFragmentTag always holds the last selected tab.
                        mXgFragmentManager.switchFragmentWithCache(mFragmentName[position], null);
                        mLastFragmentTag = position;
                        // Only the home tab forces the bar visible again.
                        if (position == FIRST) {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public int getCurrentTabPosition() {
        return mBottomBar.getCurrentItemPosition();
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms stores that time and shows the warning. A second
        // press at 11500 ms is 1500 ms later, which is under 2000, so the activity closes. A press
        // at 13000 ms instead would show the warning again and reset the time.
        if ((System.currentTimeMillis() - mTouchTime) < WAIT_TIME) {
            super.onBackPressed();
        } else {
            mTouchTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.exit_warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
        EventBus.getDefault().unregister(this);
        // These cancel the check and release the builder from the most recent onResume; earlier
        // ones were already replaced.
        mUpdateManager.cancelCheckVersion();
        mBuilder.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every resume dismisses all shown notifications and starts a fresh update check.
        NotificationUtils.cancelAll();
        updateInfo(mRequest);
    }

    /**
     * Each call replaces mBuilder and mUpdateManager, so only the latest pair is kept for
     * onDestroy to cancel and release.
     */
    private void updateInfo(UpdateRequest request) {
        UpgradeDialog dialog = new UpgradeDialog(this);
        mBuilder = UpdateManager.Builder.getInstance(this)
                                        .setJumpCheck(true)
                                        .setApkFileName("tbbPda.apk")
                                        .setApkDir("xinguang/tobobo/cache")
                                        .setCommonInfo(request)
                                        .setUpdateServiceUrl(ApiUrl.SERVER_URL_PREFIX_VERSION)
                                        .setOnProp(dialog)
                                        .setCustomerProgress(dialog)
                                        .setMuteOnError()
                                        .setProgressStyle(UpdateManager.DEFAULT_NO_PROGRESS_STYLE);
        mUpdateManager = mBuilder.start();
    }
}
