/*
 * Constants for the app key and the server addresses, all derived from one Environment value.
 * Environment pairs each stored type string with a host and a hotfix address.
 */
package com.galbevel.wenwen.common.config;

import com.galbevel.wenwen.app.Servers;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

/**
 * Server addresses of the environment stored by PreferencesHelper, read when this class is first
 * used; switching the environment restarts the process.
 */
public class ApiUrl {

    public static final String APP_KEY = "wenwen-pda";

    /**
     * Must stay above the URL constants. Static fields initialise in source order, so moving it
     * below would make class initialisation fail with a NullPointerException.
     */
    private static final Environment ENVIRONMENT = PreferencesHelper.getEnvironment();

    /**
     * Base URL of the business services; ends in "/".
     */
    public static final String SERVER_URL_PREFIX = ENVIRONMENT.host;

    /**
     * Base URL of the version check; ends in "/".
     */
    public static final String SERVER_URL_PREFIX_VERSION = ENVIRONMENT.host + "version/";

    public static final String HOTFIX_URL = ENVIRONMENT.hotfixUrl;

    /**
     * For LOCAL this is the hotfix address with "/record" appended; no slash is added or removed.
     */
    public static final String HOTFIX_UPLOAD_URL = ENVIRONMENT.hotfixUrl + "/record";

    public enum Environment {
        RELEASE("release", "https://api.release.example/", Servers.TBB_HOTFIX_RELEASE),
        /**
         * The server on this machine (stubs/server).
         */
        LOCAL("local", "http://127.0.0.1:18090/", "http://127.0.0.1:18090/hotfix/android/hotfix");

        /**
         * The key stored in preferences and matched by getEnvironmentByType. It must be unique,
         * since the first match wins.
         */
        public final String type;
        final String host;
        final String hotfixUrl;

        Environment(String type, String host, String hotfixUrl) {
            this.type = type;
            this.host = host;
            this.hotfixUrl = hotfixUrl;
        }

        /**
         * RELEASE when no environment was stored (type is null) or the type is unknown.
         */
        public static Environment getEnvironmentByType(String type) {
            for (Environment environment : values()) {
                // equals is called on the constant's type, so a null argument simply fails to
                // match instead of throwing.
                if (environment.type.equals(type)) {
                    return environment;
                }
            }
            return RELEASE;
        }
    }
}
