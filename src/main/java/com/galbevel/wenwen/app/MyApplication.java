/*
 * Application-level delegate that wraps the platform Application, reached through
 * getApplication(). On creation it builds the dependency graph and then starts networking,
 * patching, the local database, push, notifications and analytics in a fixed order. Other code
 * reaches it through the static getInstance() and uses it as a factory for REST service
 * interfaces, for push account binding, for the box store and for a lazily created speech
 * recognizer. Activity lifecycle callbacks that it registers on itself track the foreground
 * activity, and isAppInBackground reads that state.
 */
package com.galbevel.wenwen.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.galbevel.wenwen.StethoIniter;
import com.galbevel.wenwen.common.TokenHeadersInterceptor;
import com.galbevel.wenwen.common.TokenInterceptor;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.NetworkUtil;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.countly.XgEventListener;
import com.galbevel.wenwen.data.MyObjectBox;
import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.NewExpressService;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.AppComponent;
import com.galbevel.wenwen.injecter.component.DaggerAppComponent;
import com.galbevel.wenwen.injecter.module.ApplicationModule;
import com.galbevel.wenwen.util.NotificationUtils;
import com.galbevel.wenwen.widget.ToastUtil;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.xg.utils.util.CoreUtils;
import com.selnotor.cavalier.commonui.base.app.CoreApplicationLike;
import com.selnotor.cavalier.commonui.utils.XGLog;
import com.selnotor.common.hotfix.patch.GetUserId;
import com.selnotor.common.hotfix.patch.PatchConfig;
import com.selnotor.common.hotfix.patch.PatchManager;
import com.selnotor.common.network.XGRest;
import com.selnotor.common.network.TorbeRexWork;
import com.selnotor.common.network.interfaces.INetExternalParams;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * Implements ActivityLifecycleCallbacks only to track the resumed activity; the other callbacks
 * are left empty.
 */
public class MyApplication extends CoreApplicationLike implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate after super.onCreate(), so getInstance() returns null until then.
     */
    private static MyApplication app;
    private static final String TAG = "MyApplication";

    /**
     * Push device id, filled by initCloudChannel and null before it runs.
     */
    public static String DEVICE_ID;

    /**
     * Trimmed version name, set once by initStatic; it is empty if the package lookup fails.
     */
    public static String APP_VERSION;

    private CloudPushService mPushService;

    /**
     * Prefix shared by the push account ids and the patch user id. For example, the user name
     * "rider01" becomes "TBB_EXPRESS_TASK_rider01".
     */
    private static final String ALI_YUN_USER_ID_PREFIX = "TBB_EXPRESS_TASK_";


    /**
     * Passes the launch parameters unchanged to the superclass.
     */
    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    private BoxStore boxStore;

    /**
     * Last resumed activity, or null when none is visible; only the resumed and stopped callbacks
     * write it.
     */
    private Activity mForegroundActivity;

    private AppComponent mAppComponent;

    private SpeechRecognizer mSpeechRecognizer;

    /**
     * Filled by mAppComponent.inject(this) at the end of initNetWork. The service getters below
     * throw NullPointerException if they are called before that.
     */
    @Inject protected XGRest sXgRest;

    public static MyApplication getInstance() {
        return app;
    }
    public AppComponent getComponent() {
        return mAppComponent;
    }


    public NewExpressService getNewExpressService() {
        return sXgRest.create(NewExpressService.class);
    }

    public ExpressService getExpressService() {
        return sXgRest.create(ExpressService.class);
    }
    public PutInService getPutInService() {
        return sXgRest.create(PutInService.class);
    }
    public SignService getSignService(){
        return  sXgRest.create(SignService.class);
    }

    public MissionService getMissionService() {
        return sXgRest.create(MissionService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;

        // Must run before initNetWork, which injects this object through mAppComponent; reversing
        // the two would call inject on a null component.
        setupTbbGraph();

        registerActivityLifecycleCallbacks(this);

        // Sets APP_VERSION before the network layer is built, because its external params report
        // that value.
        initStatic();

        initNetWork();

        initHotFix();

        initDatabase();

        initCloudChannel();

        NotificationUtils.init(getApplication());

        // Analytics starts only if the manifest meta-data carries UMENG_APPKEY. Any exception
        // here, including one from a null metaData bundle, is swallowed and analytics stays off.
        try {
            ApplicationInfo appInfo = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
            String appkey = appInfo.metaData.getString("UMENG_APPKEY");
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplication(), appkey, "release"));
        }catch (Exception e){

        }

        // LeakCanary runs heap analysis in a separate process, so that process skips leak
        // watching, utility setup and speech initialisation.
        if (!LeakCanary.isInAnalyzerProcess(getApplication())) {
            LeakCanary.install(getApplication());
            initUtils();
            SpeechUtility.createUtility(getApplication(), "appid=YOUR_IFLYTEK_APP_ID");
        }

    }

    /**
     * Configures the patch manager with keys and URLs from ApiUrl; the install step already ran in
     * onBaseContextAttached.
     */
    private void initHotFix() {
        PatchConfig.Builder builder = new PatchConfig.Builder(getApplication());
        builder.appKey(ApiUrl.APP_KEY);
        builder.upLoadUrl(ApiUrl.HOTFIX_UPLOAD_URL);
        builder.patchInfoUrl(ApiUrl.HOTFIX_URL);
        // The user id is computed on each call, so the patch manager sees whoever is logged in
        // when it asks, not the user at startup.
        builder.userId(new GetUserId() {
            @Override
            public String userid() {
                return ALI_YUN_USER_ID_PREFIX + PreferencesHelper.getCurrentUserName();
            }
        });
        PatchConfig config = builder.build();
        PatchManager.getInstance().init(config);
    }

    private void initCloudChannel() {

        PushServiceFactory.init(getApplication());
        // Read right after PushServiceFactory.init. Registration below is asynchronous, and its
        // callbacks only log the outcome.
        DEVICE_ID = PushServiceFactory.getCloudPushService().getDeviceId();
        mPushService = PushServiceFactory.getCloudPushService();
        mPushService.register(getApplication(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                XGLog.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XGLog.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

    }

    /**
     * Binds push to the prefixed user name. It does nothing if initCloudChannel has not yet run,
     * and failures are only logged.
     */
    public void bindAliCloudAccount(String userName) {
        final String userId = ALI_YUN_USER_ID_PREFIX + userName;
        if (mPushService != null) {
            mPushService.bindAccount(userId, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    XGLog.d(TAG, "aliyun bind：(" + userId + ") success");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    XGLog.e(TAG, "aliyun binid：" + userId + " failed!");
                    XGLog.e(TAG, "errorCode " + errorCode + " errorMsg " + errorMsg);
                }
            });
        }
    }

    /**
     * Works like bindAliCloudAccount: it does nothing without a push service, and the result is
     * only logged.
     */
    public void unbindAliCloudAccount() {
        if (mPushService != null) {
            mPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    XGLog.d(TAG, "aliyun unbind account success");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    XGLog.e(TAG, "aliyun unbind account failed! errorCode: " + errorCode + " errorMsg: " + errorMsg);
                }
            });
        }
    }

    /**
     * Returns null when no user name is stored, since TextUtils.isEmpty covers both null and empty
     * names; otherwise returns the same prefixed id used for push.
     */
    @Nullable
    public String getUserId() {
        return TextUtils.isEmpty(PreferencesHelper.getCurrentUserName()) ? null : ALI_YUN_USER_ID_PREFIX + PreferencesHelper.getCurrentUserName();
    }

    /**
     * Accurate only after onCreate registers the callbacks; before any activity resumes it reports
     * background.
     */
    public boolean isAppInBackground() {
        return mForegroundActivity == null;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Secondary dex files are installed before the patch manager, so classes they hold can be
        // loaded during patch installation.
        MultiDex.install(base);
        PatchManager.getInstance().install(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void initNetWork() {
        List<Interceptor> intercepteors = new ArrayList<>();
        List<Interceptor> networkIntercepteors = new ArrayList<>();
        intercepteors.add(new TokenInterceptor());
        intercepteors.add(new TokenHeadersInterceptor());
        StethoIniter.init(getApplication());
        // StethoIniter may yield no interceptor, so its interceptor is added only when present;
        // the stock Stetho interceptor is added in every case.
        if (StethoIniter.getInterptor() != null) {
            networkIntercepteors.add(StethoIniter.getInterptor());
        }
        networkIntercepteors.add(new StethoInterceptor());
        Map<String, String> header = new HashMap<>();
        // Every request from this client carries a versionName header with the app version.
        header.put("versionName", getAppVersionName(getApplication()));
        TorbeRexWork build = new TorbeRexWork.Builder(getApplication())
                .externalParams(new INetExternalParams() {
                    @Override
                    public String getUserId() {
                        return null;
                    }

                    @Override
                    public String getAppVersion() {
                        return APP_VERSION;
                    }
                    
                    @Override
                    public boolean isRelease() {
                        // The network layer is told this is not a release build.
                        return false;
                    }

                    @NonNull
                    @Override
                    public String httpHost() {
                        return ApiUrl.SERVER_URL_PREFIX;
                    }
                    @NonNull
                    @Override
                    public String httpSecondHost() {
                        return ApiUrl.SERVER_URL_PREFIX_VERSION;
                    }
                    @NonNull
                    @Override
                    public String mockHost() {
                        return "";
                    }
                    @Override
                    public int connectTimeOut() {
                        return 0;
                    }

                    @Override
                    public EventListener getEventListener() {
                        // A new listener is created on each call rather than shared.
                        return new XgEventListener(getApplication());
                    }

                }).extraHeaders(header)
                .interceptors(intercepteors)
                .networkInterceptors(networkIntercepteors)
                .build();
        TorbeRexWork.init(build);
        // Fills sXgRest, so it must stay after setupTbbGraph has set mAppComponent.
        mAppComponent.inject(this);
    }



    public void setupTbbGraph() {
        // Builds the app graph on the core component inherited from the superclass, plus a module
        // bound to this delegate.
        mAppComponent = DaggerAppComponent.builder()
                .coreAppComponent(mCoreComponent)
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    private void initDatabase() {
        // boxStore stays null until this runs, so getBoxStore() returns null before onCreate.
        boxStore = MyObjectBox.builder().androidContext(getApplication()).build();
    }

    private void initUtils() {
        CoreUtils.init(getApplication());
        NetworkUtil.init(getApplication());
        NotificationUtils.init(getApplication());
        ToastUtil.init(getApplication());
        SoundUtils.init(getApplication());
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    private void initStatic(){
        APP_VERSION = getAppVersionName(getApplication());
    }


    /**
     * Returns the trimmed versionName, or an empty string when the lookup fails or versionName is
     * null, because the NullPointerException from trim() is caught as well.
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }


    @Override
    public void onActivityResumed(Activity activity) {
        mForegroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears the field only if the stopping activity is still the recorded one. When A opens
        // B, B resumes before A stops, so an unconditional clear would report background while B
        // is visible.
        if (mForegroundActivity == activity) {
            mForegroundActivity = null;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public SpeechRecognizer getSpeechRecognizer() {
        // Created on the first request and cached until destroySpeechRecognizer.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createRecognizer(getApplication(), null);
        }
        return mSpeechRecognizer;
    }

    public void destroySpeechRecognizer() {
        if (mSpeechRecognizer != null) {
            // Destroyed and nulled so the next getSpeechRecognizer call builds a new one.
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }


    public ApiUrl.Environment getEnvironment() {
        return PreferencesHelper.getEnvironment();
    }

    private String getStackTrace(Throwable ex) {
        // Walks at most three links of the cause chain. For example, an exception with four nested
        // causes yields sections for itself and its first two causes only.
        final int CAUSE_LIMIT = 3;
        StringBuilder stackTrace = new StringBuilder();
        int count = 0;
        while (ex != null && count < CAUSE_LIMIT) {
            // Each section holds the class name and the message, then one stack frame per line,
            // then blank separator lines.
            stackTrace.append("Cause by " + ex.getClass().getSimpleName() + "\n"
                    + ex.getLocalizedMessage() + "\n\n\n");
            for (int i = 0; i < ex.getStackTrace().length; i++) {
                stackTrace.append(ex.getStackTrace()[i].toString() + "\n");
            }
            stackTrace.append("\n\n\n");
            ex = ex.getCause();
            count = count + 1;
        }
        return stackTrace.toString();
    }


}
