/*
 * Order matters here: the constructor clears Tinker's singleton, and onCreate writes the
 * environment before super.onCreate, so the app sees LOCAL from its very first start.
 */
package com.galbevel.wenwen.app.app;

import android.content.Context;

import com.galbevel.wenwen.common.config.ApiUrl;
import com.tencent.tinker.lib.tinker.Tinker;

import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/**
 * Robolectric runs this in place of the manifest's application (a class named "Test" + its name).
 * Before the app starts, it starts the stub server in this process and stores the LOCAL
 * environment, the setting that points the app at it; the rest is the app's own start.
 */
public class TestPdaApplicationLike extends PdaApplicationLike {

    public TestPdaApplicationLike() {
        // A new application for each test of the JVM; Tinker installs once per process.
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
    }

    @Override
    public void onCreate() {
        StubServer.ensureStarted();
        // commit writes synchronously, so the value is already stored before the app's own start
        // reads the preferences.
        getSharedPreferences("WEN_SHARED_PREFERENCES_DELIVERY", Context.MODE_PRIVATE).edit()
                .putString("KEY_ENVIRONMENT", ApiUrl.Environment.LOCAL.type).commit();
        super.onCreate();
    }
}
