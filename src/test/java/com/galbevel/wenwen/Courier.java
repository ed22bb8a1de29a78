package com.galbevel.wenwen;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.response.LoginResponse;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.AESUtils;

import stubs.server.Store;
import stubs.server.StubServer;

/** What the job tests share: the stub server back at its seed, and the seed courier logged in. */
public final class Courier {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "wenwen123";

    private Courier() {
    }

    /** The server's state, back at its seed; the app keeps no stored session. */
    public static Store server() {
        StubServer server = StubServer.ensureStarted();
        server.reset();
        PreferencesHelper.clearByLogout();
        return server.store();
    }

    /** The server back at its seed, and the courier logged in through the app's own service. */
    public static Store login() {
        Store store = server();
        String password = AESUtils.encrypt(PASSWORD);
        LoginResponse response = MyApplication.getInstance().getComponent().getLoginRegisterService()
                .login(new LoginRequest(password, PHONE)).blockingFirst();
        PreferencesHelper.setCurrentUserName(response.phone);
        PreferencesHelper.setBelongStore(response.storeName);
        PreferencesHelper.setCurrentEncryptPwd(password);
        PreferencesHelper.setToken(response.token);
        PreferencesHelper.setRefreshToken(response.refreshToken);
        return store;
    }
}
