/*
 * Keeps the app's small settings and session values in one private SharedPreferences file, using
 * static getters and setters. A static initializer opens the file through the application
 * instance, and a single shared Editor handles every write. Setters put one value and commit it at
 * once, so it is on disk before the call returns. The express company list is stored as a Gson
 * JSON array, and saved account names as one comma-joined string. clearByLogout removes the
 * session values but keeps accounts, environment and toggles, while clear wipes the whole file.
 */
package com.galbevel.wenwen.data.source.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 描述:该类主要用于有关于应用轻量级数据
 */
public class PreferencesHelper {

    /**
     * Name of the preferences file; it is opened with MODE_PRIVATE, so only this app can read it.
     */
    private static final String SP_NAME = "WEN_SHARED_PREFERENCES_DELIVERY";

    /**
     * Loaded when the class is first used, so MyApplication.getInstance() must already return the
     * running application by then, or class initialization fails.
     */
    private static SharedPreferences mSharedPreferences;

    static {
        mSharedPreferences = MyApplication.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This initializer must stay below the static block, because static initializers run in text
     * order; moved above it, mSharedPreferences would still be null and edit() would throw. Every
     * write in the class goes through this one Editor.
     */
    private static SharedPreferences.Editor mEditor = mSharedPreferences.edit();


    //=============================================key================================================
    private static final String KEY_USERNAME = "KEY_USERNAME";
    /**
     * Separator used to join saved account names into one stored string and to split them again.
     */
    private static final String DELIMIT = ",";
    /**
     * Key strings are what is stored on disk, so changing any of them orphans values already saved
     * under the old string.
     */
    private static final String KEY_FIRST_RUN = "KEY_FIRST_RUN";
    private static final String KEY_NICK_NAME = "KEY_NICK_NAME";
    private static final String KEY_ENVIRONMENT = "KEY_ENVIRONMENT";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";
    private static final String KEY_PHONE_ASSOCIATE = "KEY_PHONE_ASSOCIATE";
    private static final String KEY_STORAGE_REAL_TIME = "KEY_STORAGE_REAL_TIME";
    private static final String KEY_CURRENT_USERNAME = "KEY_CURRENT_USERNAME";
    private static final String KEY_CURRENT_PWD = "KEY_CURRENT_PWD";
    private static final String KEY_STORE = "KEY_STORE";
    private static final String KEY_EXPRESS_JSON = "KEY_EXPRESS_JSON";
    private static final String KEY_DOWNLOAD_SIZE = "KEY_DOWNLOAD_SIZE";
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    private static final String KEY_SOFT_INPUT_ENABLED = "KEY_SOFT_INPUT_ENABLED";
    private static final String KEY_SHELF_ROW_NUM_STORAGE = "KEY_SHELF_ROW_NUM_STORAGE";
    private static final String KEY_SHELF_ROW_NUM_MOVE = "KEY_SHELF_ROW_NUM_MOVE";
    private static final String KEY_STORAGE_SHOW_WAYBILL_NO = "KEY_STORAGE_SHOW_WAYBILL_NO";
    /**
     * The stored key string differs from the constant's name, and it has to stay exactly as
     * written to keep reading existing values.
     */
    private static final String KEY_SMART_RECOGNITION = "KEY_SMART_SCAN_";
    //当前物流任务类型
    private static final String KEY_CURRENT_SEND_MISSION = "KEY_CURRENT_SEND_MISSION";
    //=============================================key================================================


    /**
     * 保存获得到的快递公司信息
     * @param expressList
     */
    public static void setExpressList(List<DictionaryResult.Dictionary> expressList){
        // Putting null for a string removes the key, so the getter below then finds nothing and
        // returns an empty list.
        if (expressList == null){
            mEditor.putString(KEY_EXPRESS_JSON, null);
        }else{
            mEditor.putString(KEY_EXPRESS_JSON, new Gson().toJson(expressList));
        }
        // commit writes synchronously on the calling thread, unlike apply.
        mEditor.commit();
    }


    /**
     * 获取之前保存的快递公司信息
     * @return
     */
    public static List<DictionaryResult.Dictionary> getExpressList(){
        // Both possible results have a fixed size: an immutable empty list, or an Arrays.asList
        // view. Callers cannot add to or remove from either.
        List<DictionaryResult.Dictionary> oldList = Collections.emptyList();
        String json = mSharedPreferences.getString(KEY_EXPRESS_JSON, null);
        if (!TextUtils.isEmpty(json)){
            DictionaryResult.Dictionary[] list = null;
            try {
                Gson gson = new Gson();
                // Parsed as an array and wrapped afterwards, which avoids needing a TypeToken for
                // the generic List.
                list = gson.fromJson(json, DictionaryResult.Dictionary[].class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Malformed JSON is logged and treated like no saved data, not rethrown.
                return oldList;
            }
            // Guards against Gson returning null instead of an array.
            if (list != null){
                oldList = Arrays.asList(list);
            }
        }
        return oldList;
    }

    /**
     * 是否首次运行
     */
    public static boolean isFirstRun() {
        // Defaults to true when the key was never written, which covers a fresh install or a state
        // after clear().
        boolean b = mSharedPreferences.getBoolean(KEY_FIRST_RUN, true);
        if (b) {
            // Reading has a side effect: the first call stores false, so only the first call
            // returns true and every later call returns false, until setFirstRun(true) or clear().
            mEditor.putBoolean(KEY_FIRST_RUN, !b).commit();
        }
        return b;
    }

    /**
     * 保存账号，以逗号分隔
     *
     * @param userName 用户名
     */
    public static boolean saveAccount(String userName) {
        boolean res = false;
        if (TextUtils.isEmpty(userName)) {
            // An empty name is rejected with an exception rather than returning false.
            throw new NullPointerException("userName can not be null!");
        }
        String temp = mSharedPreferences.getString(KEY_USERNAME, null);
        if (!TextUtils.isEmpty(temp)) {
            //已存在则不重复保存
            String[] tempStr = temp.split(DELIMIT);
            for (String s : tempStr) {
                if (s.equals(userName)) {
                    return res;
                }
            }
            res = true;
            temp = temp + DELIMIT + userName;
            mEditor.putString(KEY_USERNAME, temp).commit();
        } else {
            res = true;
            mEditor.putString(KEY_USERNAME, userName).commit();
        }
        return res;
    }

    public static String[] readAccount() {
        String temp = mSharedPreferences.getString(KEY_USERNAME, null);
        if (TextUtils.isEmpty(temp)) {
            // No saved accounts gives an empty array rather than null; otherwise names come back
            // in the order they were first saved.
            return new String[] {};
        }
        return temp.split(DELIMIT);
    }

    /***
     * 保存快递员昵称
     *
     * @param nickName
     */
    public static void setNickName(String nickName) {
        mEditor.putString(KEY_NICK_NAME, nickName).commit();
    }

    /**
     * 获取快递员昵称
     *
     * @return
     */
    public static String getNickName() {
        return mSharedPreferences.getString(KEY_NICK_NAME, "");
    }

    /**
     * 设置是否第一次进入
     */
    public static void setFirstRun(boolean run) {
        mEditor.putBoolean(KEY_FIRST_RUN, run).commit();
    }

    /**
     * 清除所有的用户名
     */
    public static void clearUserName() {
        // Storing null removes the key, so readAccount then returns an empty array.
        mEditor.putString(KEY_USERNAME, null).commit();
    }

    /**
     * 将当前设置的环境保存起来
     *
     * @param environment
     */
    public static void setEnvironment(@NonNull ApiUrl.Environment environment) {
        // A null argument is ignored, so the previously stored environment stays in place.
        if (environment != null) {
            mEditor.putString(KEY_ENVIRONMENT, environment.type).commit();
        }
    }

    /**
     * 得到当前环境
     *
     * @return
     */
    @NonNull
    public static ApiUrl.Environment getEnvironment() {
        // The stored type string, or null if none was ever saved, is mapped back to an
        // Environment.
        return ApiUrl.Environment.getEnvironmentByType(mSharedPreferences.getString(KEY_ENVIRONMENT, null));
    }


    /**
     * 保存登录返回的token
     *
     * @param token
     */
    public static void setToken(String token) {
        mEditor.putString(KEY_TOKEN, token).commit();
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        return mSharedPreferences.getString(KEY_TOKEN, null);
    }

    /**
     * 保存refresh_token
     *
     * @param refreshToken
     */
    public static void setRefreshToken(String refreshToken) {
        mEditor.putString(KEY_REFRESH_TOKEN, refreshToken).commit();
    }


    /**
     * 获取refresh_token
     *
     * @return
     */
    public static String getRefreshToken() {
        return mSharedPreferences.getString(KEY_REFRESH_TOKEN, null);
    }


    /**
     * 保存手机联想按钮功能开关
     *
     * @param enabled 是否开启，true：开启，false：不开启
     */
    public static void setPhoneAssociationModeEnabled(boolean enabled) {
        mEditor.putBoolean(KEY_PHONE_ASSOCIATE, enabled).commit();
    }

    /**
     * 查询是否启用手机联想功能，默认不开启
     *
     * @return
     */
    public static boolean isPhoneAssociationModeEnabled() {
        return mSharedPreferences.getBoolean(KEY_PHONE_ASSOCIATE, false);
    }

    /**
     * 保存入库是否实时上传开关
     *
     * @param enabled 是否开启实时上传，true：开启，false：不开启
     */
    public static void setStorageRealTime(boolean enabled) {
        mEditor.putBoolean(KEY_STORAGE_REAL_TIME, enabled).commit();
    }

    /**
     * 查询是否启用入库实时上传，默认实时上传
     *
     * @return
     */
    public static boolean isStorageRealTime() {
        return mSharedPreferences.getBoolean(KEY_STORAGE_REAL_TIME, true);
    }

    /**
     * 保存软输入
     *
     * @param enabled
     */
    public static void setSoftInputMode(boolean enabled) {
        mEditor.putBoolean(KEY_SOFT_INPUT_ENABLED, enabled).commit();
    }


    /**
     * 查询是否是softInput模式
     *
     * @return
     */
    public static boolean isSoftInputMode() {
        return mSharedPreferences.getBoolean(KEY_SOFT_INPUT_ENABLED, true);
    }

    /**
     * 设置当前操作用户名
     *
     * @param currentUserName
     */
    public static void setCurrentUserName(String currentUserName) {
        mEditor.putString(KEY_CURRENT_USERNAME, currentUserName).commit();
    }

    /**
     * 设置当前快递员所属站点简称
     *
     * @param store
     */
    public static void setBelongStore(String store) {
        mEditor.putString(KEY_STORE, store).commit();
    }

    /**
     * 获取当前快递员所属站点简称
     *
     * @return
     */
    public static String getBelongStore() {
        return mSharedPreferences.getString(KEY_STORE, null);
    }

    /**
     * 获取当前操作用户名
     *
     * @return
     */
    public static String getCurrentUserName() {
        return mSharedPreferences.getString(KEY_CURRENT_USERNAME, null);
    }

    /**
     * 保存当前用户密码 --> 如果要保存就保存经过加密后的，不要保存原密码
     *
     * @param currentPwd
     */
    public static void setCurrentEncryptPwd(String currentPwd) {
        if (!TextUtils.isEmpty(currentPwd)){
            // Only non-empty values are trimmed; null passes through and removes the key, which
            // clearByLogout relies on.
            currentPwd = currentPwd.trim();
        }
        mEditor.putString(KEY_CURRENT_PWD, currentPwd).commit();
    }

    /**
     * 获取当前用户密码 --> 获取的就应该是加密后的
     *
     * @return
     */
    public static String getCurrentEncryptPwd() {
        return mSharedPreferences.getString(KEY_CURRENT_PWD, null);
    }

    /**
     * 设置当前已下载的大小
     * @param size
     */
    public static void setDownloadedSize(long size){
        mEditor.putLong(KEY_DOWNLOAD_SIZE, size).commit();
    }

    /**
     * 获取当前已下载大小
     * @return
     */
    public static long getDownloadSize(){
        // Returns 0 when no size was saved.
        return mSharedPreferences.getLong(KEY_DOWNLOAD_SIZE, 0);
    }

    /**
     * 保存搜索历史
     * @param searchHistory
     */
    public static void setSearchHistory(String searchHistory){
        mEditor.putString(KEY_SEARCH_HISTORY, searchHistory).commit();
    }

    /**
     * 获取搜索历史
     * @return
     */
    public static String getSearchHistory(){
        return mSharedPreferences.getString(KEY_SEARCH_HISTORY, null);
    }

    //============> 添加和获取上一次货架号

    /**
     * 保存入库货架行货架号
     *
     * @param shelfRowNum
     */
    public static void saveShelfRowNumInStorage(String shelfRowNum) {
        mEditor.putString(KEY_SHELF_ROW_NUM_STORAGE, shelfRowNum).commit();
    }

    /**
     * 获取入库货架行货架号
     */
    public static String getShelfRowNumInStorage() {
        // Returns an empty string, not null, when nothing is stored, including after clearByLogout
        // removes the key.
        return mSharedPreferences.getString(KEY_SHELF_ROW_NUM_STORAGE, "");
    }

    /**
     *保存分拣转运货架行货架号
     *
     * @param shelfRowNumInWaybillMove
     */
    public static void saveShelfRowNumInWaybillMove(String shelfRowNumInWaybillMove) {
        mEditor.putString(KEY_SHELF_ROW_NUM_MOVE, shelfRowNumInWaybillMove).commit();
    }

    /**
     * 取出分拣转运货架号
     *
     * @return
     */
    public static String getShelfRowNumInWaybillMove() {
        return mSharedPreferences.getString(KEY_SHELF_ROW_NUM_MOVE, "");
    }

    public static boolean showStorageWaybillNo() {
        return false;
    }

    public static boolean setShowStorageWaybillNo(boolean b){
        // Returns commit's result, which is true only if the value reached disk.
        return mEditor.putBoolean(KEY_STORAGE_SHOW_WAYBILL_NO, b).commit();
    }

    public static void setSmartRecognition(boolean b){
        mEditor.putBoolean(KEY_SMART_RECOGNITION, b).commit();
    }

    public static boolean isSmartScanRecognition() {
        return mSharedPreferences.getBoolean(KEY_SMART_RECOGNITION, false);
    }

    /**
     *保存当前物流任务类型
     *
     * @param currentSendMission 当前物流任务类型
     */
    public static void setCurrentSendMission(boolean currentSendMission) {
        mEditor.putBoolean(KEY_CURRENT_SEND_MISSION, currentSendMission).commit();
    }

    /**
     * 获取当前物流任务类型
     *
     * @return 当前物流任务类型
     */
    public static boolean isCurrentSendMission() {
        // Defaults to true when the flag was never set.
        return mSharedPreferences.getBoolean(KEY_CURRENT_SEND_MISSION, true);
    }

    //===============================关于清除类方法===================================

    /**
     * 清除全部数据
     */
    public static void clear() {
        // Wipes every key in the file, including the saved accounts and the first-run flag.
        mEditor.clear().commit();
    }

    /**
     * 退出清除一些无用的缓存
     */
    public static void clearByLogout(){
        // Each call below commits on its own, so this is nine separate disk writes and is not
        // atomic. Account names, environment, current user name and toggles are kept.
        setToken(null);
        setRefreshToken(null);
        setCurrentEncryptPwd(null);
        setNickName(null);
        setBelongStore(null);
        setExpressList(null);
        setSearchHistory(null);
        saveShelfRowNumInStorage(null);
        saveShelfRowNumInWaybillMove(null);
    }
    //===============================关于清除类方法===================================

    private PreferencesHelper() {
    }
}
