/*
 * Sets up process-wide services once at application start and exposes them through a static
 * handle. onCreate stores the instance and configures the default Realm database. It then starts
 * Umeng analytics with the key from manifest meta-data. Outside LeakCanary's analyzer process, it
 * also installs LeakCanary and initializes the network, toast, sound and iFlytek speech helpers.
 * One speech recognizer is created lazily and kept until destroySpeechRecognizer releases it; the
 * next getSpeechRecognizer call then builds a new one.
 */
package com.galbevel.wenwen;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.NetworkUtil;
import com.galbevel.wenwen.common.utils.SoundUtil;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.widget.ToastUtil;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {

    private static MyApplication app;

    public static MyApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so getInstance returns this object to anything
        // those steps trigger.
        app = this;
        Realm.init(this);
        // A schema change wipes the local database instead of migrating it, so stored Realm data
        // can be lost when the model changes.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        // Any exception while reading the meta-data or starting analytics is swallowed, so the
        // rest of startup still runs.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appkey = appInfo.metaData.getString("UMENG_APPKEY");
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                    this,
                    appkey,
                    "release"));
        } catch (Exception e) {
        }
        // LeakCanary does its heap analysis in a separate process; skipping these steps there
        // keeps that process from initializing the app's helpers and speech service.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
            NetworkUtil.init(this);
            ToastUtil.init(this);
            SoundUtil.init(this);
            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        }
    }

    private SpeechRecognizer mSpeechRecognizer;

    /**
     * Callers share the same recognizer until destroySpeechRecognizer clears the field.
     */
    public SpeechRecognizer getSpeechRecognizer() {
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, null);
        }
        return mSpeechRecognizer;
    }

    public void destroySpeechRecognizer() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }

    public ApiUrl.Environment getEnvironment() {
        return PreferencesHelper.getEnvironment();
    }
}
