/*
 * Turns Android runtime permission names into Chinese group labels for display, such as a camera
 * label for CAMERA. A static block fills one shared map once when the class loads, adding some
 * entries only on newer API levels. getPermissionNames looks up each requested permission and
 * joins the labels it finds with commas, skipping permissions absent from the map.
 */
package com.selbevan.permissionapi.config;

import android.Manifest;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：获取动态权限的替代名列表
 **/

public class PermissionMapUtil {

    /**
     * Display labels for each permission group; several permissions share one label.
     */
    private static final String CALENDAR = "日历";
    private static final String CAMERA = "摄像头";
    private static final String CONTACTS = "联系人";
    private static final String LOCATION = "地址";
    private static final String MICROPHONE = "麦克风";
    private static final String PHONE = "电话";
    private static final String SENSORS = "传感器";
    private static final String SMS = "短信";
    private static final String STORAGE = "存储";

    /**
     * Maps a permission name to its label; it is filled only by the static block below.
     */
    private static Map<String,String> permissionMap = new HashMap<>();

    static {
        permissionMap.put(Manifest.permission.READ_CALENDAR, CALENDAR);
        permissionMap.put(Manifest.permission.WRITE_CALENDAR, CALENDAR);

        permissionMap.put(Manifest.permission.CAMERA, CAMERA);

        permissionMap.put(Manifest.permission.READ_CONTACTS, CONTACTS);
        permissionMap.put(Manifest.permission.WRITE_CONTACTS, CONTACTS);
        permissionMap.put(Manifest.permission.GET_ACCOUNTS, CONTACTS);

        permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, LOCATION);

        permissionMap.put(Manifest.permission.RECORD_AUDIO, MICROPHONE);

        permissionMap.put(Manifest.permission.READ_PHONE_STATE, PHONE);
        permissionMap.put(Manifest.permission.CALL_PHONE, PHONE);
        permissionMap.put(Manifest.permission.ADD_VOICEMAIL, PHONE);
        permissionMap.put(Manifest.permission.USE_SIP, PHONE);
        permissionMap.put(Manifest.permission.PROCESS_OUTGOING_CALLS, PHONE);

        // Call log and external-storage-read entries are added only from API 16 up, and body
        // sensors only from API 20 up; on older devices those permissions get no label.
        if (Build.VERSION.SDK_INT >= 16) {
            permissionMap.put(Manifest.permission.WRITE_CALL_LOG, PHONE);
            permissionMap.put(Manifest.permission.READ_CALL_LOG, PHONE);

            if (Build.VERSION.SDK_INT >= 20) {
                permissionMap.put(Manifest.permission.BODY_SENSORS, SENSORS);
            }

            permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, STORAGE);
        }

        permissionMap.put(Manifest.permission.SEND_SMS, SMS);
        permissionMap.put(Manifest.permission.RECEIVE_SMS, SMS);
        permissionMap.put(Manifest.permission.READ_SMS, SMS);
        permissionMap.put(Manifest.permission.RECEIVE_WAP_PUSH, SMS);
        permissionMap.put(Manifest.permission.RECEIVE_MMS, SMS);

        // Unlike the read permission, write storage is mapped on every API level.
        permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE);
    }

    private static String getPermissionName(String permission) {
        // Returns null for any permission not in the map, which the caller treats as skip.
        return permissionMap.get(permission);
    }

    /**
     * 获取权限名称
     */
    public static String getPermissionNames(List<String> permissionList) {
        // Duplicate labels are not merged: READ_CONTACTS and WRITE_CONTACTS together yield the
        // contacts label twice with a comma between. An empty list, or one with no mapped
        // permission, returns an empty string.
        StringBuilder stringBuilder = new StringBuilder();

        //遍历权限列表
        for (String permission : permissionList) {
            //不为空
            if (getPermissionName(permission) != null) {
                stringBuilder.append(getPermissionName(permission) + ",");
            }
        }

        //不为空
        if (stringBuilder.length() != 0) {
            //删掉最后一个逗号
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        //转成String类型
        return stringBuilder.toString();
    }

}
