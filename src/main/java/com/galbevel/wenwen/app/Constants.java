/*
 * Central store of compile-time settings shared across the app: request paths with no host, keys
 * for stored values and headers, status and code strings, timing numbers and deposit amounts.
 * Everything here is final except MOBILE_SERVICE_DOMAIN and PROTOCOL_VERSION, which are non-final
 * statics that any class can reassign at run time.
 */
package com.galbevel.wenwen.app;

public class Constants {

    public static final boolean IS_DEBUG = false;

    /**
     * Returns true whatever IS_DEBUG holds, so callers get no debug or release switch from it.
     */
    public static boolean isRelease() {
        return true;
    }


    /**
     * Both branches name MOBILE_SERVICE_DOMAIN_ONLINE, so the result is the same either way. The
     * qualified forward reference works because that field is a constant variable whose value is
     * inlined at compile time.
     */
    public static String MOBILE_SERVICE_DOMAIN = IS_DEBUG ? Constants.MOBILE_SERVICE_DOMAIN_ONLINE: Constants.MOBILE_SERVICE_DOMAIN_ONLINE;


    public static final String MOBILE_SERVICE_DOMAIN_ONLINE = "";

    public static String PROTOCOL_VERSION = "1.0.0";

    public static final int MODE_DEV = 0;

    public static final int MODE_PRE = 2;

    public static final int MODE_RELEASE = 4;

    public static final String COMMON_LOGIN_ACCOUNT = "common_login_account";

    /**
     * Request paths here and below carry no host and no leading slash.
     */
    public static final String TBB_USER_LOGIN = "account/login";

    /**
     * Standard HTTP header name for credentials.
     */
    public static final String TOKEN_KEY = "Authorization";
    public static final String PWD_ERROR = "0000002";

    public static final String USER_ID = "useId";

    public static final String IS_ON_DUTY = "isOnDuty";
    public static final String TUBOBO_RIDER = "tuboboRider";
    public static final String IS_PUSH_VOICE = "isPushVoiceOn";

    public static final String IS_INSURANCE = "isInsurance";

    public static final String IS_POST = "isPost";

    public static final String AUTH_KEY = "AUTH";

    public static final String AUTH_POST_KEY = "AUTH_POST";


    /**
     * An int key made from String.hashCode, which Java defines by a fixed formula, so it is
     * identical on every run and device.
     */
    public static final int IS_DIRDER = "is_rider".hashCode();

    public static final String PROJECT_NAME = "rider";

    public static final int SYSTEM_NAME = 2;


    public static final String ANDROID = "Android";
    public static final String APP_TYPE = "RIDER";

    public static final String ANDROID_INTENT_ACTION_MAIN = "android.intent.action.MAIN";

    public static final String CERTIFICATION_DRIVER = "driver";

    public static final String CERTIFICATION_RIDER = "rider";

    /**
     * Gear strings pair with the Deposit amounts: "500" with 50000 and "300" with 30000, each
     * amount 100 times the gear.
     */
    public static final String FIVE_HUNDRED_GEAR = "500";

    public static final String THREE_HUNDRED_GEAR = "300";

    /**
     * AUTH_OK and AUTH_POST_OK hold the same text, so a check against either accepts the same
     * value.
     */
    public static final String AUTH_OK = "OK";

    public static final String AUTH_POST_OK = "OK";

    public static final String INSURANCE_TIME_KEY = "INSURANCE_TIME_KEY";

    public static final String AUTH_FALSE = "FALSE";

    public static final String EXTRA_BUNDLE = "bundle";

    public static final String TBB_VERSION_QUERY = "common/appVersion/query";

    public static final String SMS_SEND = "common/sms/send";

    public static final String CAR_TYPE_INFO = "common/carTypeList/query";

    public static final String NOTIFY_LIST = "common/notify";

    public static final String NOTIFY_DETAIL = "common/notify/detail";

    public static final String NOTIFY_STATUS_CHANGE = "common/notify/operate";


    public static final String IMAGE_UPLOAD_URL = "common/photo/upload";

    public static final String IMAGE_ACCOUNT_TYPE_GPEJ = "image/jpeg";

    public static final String IMAGE_ACCOUNT_TYPE_PNG = "image/png";

    public static final String BUCKET_NAME = "tubobo";

    public static final String BUCKET_NAME_PUBLIC = "public";

    public static final String BUCKET_NAME_PRIVATE = "private";

    public static final String MT_CODE = "MT";

    public static final String ELE_CODE = "ELE";

    public static final String YZ_CODE = "YZ";

    public static final String OPERATE_PROCESS = "PROCESS";
    public static final String OPERATE_DEL= "DEL";


    public static final String BD_CODE = "BD";

    public static final String ROBBED_ACTION = "com.xinguang.intent.action.robbed";

    public static final int HALL_REFRESH_INTERVAL_TIME = 3000;

    public static final int HALL_LOACATION_PUSH_INTERVAL = 60000;

    public static final int REFRESH_LIST_TIME_OUT = 10;

    public static final int MISSION_INTERVAL_TIME = 1300;

    public static final String OVER_TIME = "OVER_TIME";

    public static final String UM_TBB_TASK = "UM_TBB_TASK";

    /**
     * Fields in these interfaces are implicitly public static final, which gives grouped constants
     * without any instance.
     */
    public interface GetVerifyCodeActionType {
        String REGIST_ACTIONTYPE = "r";

        String RESET_ACTIONTYPE = "f";
    }

    public interface PublicGetVerifyCodeActionType {
        String MODIFY_PWD_ACTIONTYPE = "modify_phone";

        String FIND_PWD_ACTIONTYPE = "fp";
    }


    public interface Deposit {
        int FIVE_HUNDERD = 50000;

        int THREE_HUNDERD = 30000;

        int ZERO = 0;
    }

}
