/*
 * Holds the patch endpoint URLs, each built by appending a fixed path to a release or development
 * base, plus getters for the protocol and about-page addresses.
 */
package com.galbevel.wenwen.app;


public class Servers {
    private static final String TBB_PROTOCOL = "";

    private static final String TBB_ABOUT = "";

    private static final String HOTFIX_RELEASE_IP = "https://launch.hotfix.example/api";

    private static final String HOTFIT_DEV_IP = "http://172.16.2.52:8090/api";

    public static final String TBB_HOTFIX_RELEASE = HOTFIX_RELEASE_IP + "/android/hotfix";

    public static final String TBB_HOTFIX_DEV = HOTFIT_DEV_IP + "/android/hotfix";

    /**
     * The upload endpoints are the download endpoints with "/record" appended.
     */
    public static final String TBB_HOTFIX_UPLOAD_RELEASE = HOTFIX_RELEASE_IP + "/android/hotfix/record";

    public static final String TBB_HOTFIX_UPLOAD_DEV = HOTFIT_DEV_IP + "/android/hotfix/record";

    public static final String getProtocolUrl(){
        return TBB_PROTOCOL;
    }

    public static final String getAboutUrl(){
        return "";

    }


}
