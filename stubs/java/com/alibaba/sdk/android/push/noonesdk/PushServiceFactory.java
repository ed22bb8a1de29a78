/* Stand-in for Ali Cloud push's PushServiceFactory (not served by any registry): init(context) sets up the one
 * CloudPushService of the app. Its device id is made once per install and kept in the app's preferences;
 * register marks the device registered, and accounts can be bound only after that. Callbacks run at once. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static synchronized void init(Context context) {
        if (sService != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("alicloud_push", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        final String deviceId = id;
        sService = new CloudPushService() {
            private boolean registered;
            private String account;

            @Override
            public synchronized void register(Context context, CommonCallback callback) {
                registered = true;
                callback.onSuccess(deviceId);
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }

            @Override
            public synchronized void bindAccount(String account, CommonCallback callback) {
                if (!registered) {
                    callback.onFailed("NOT_REGISTERED", "register the device first");
                } else {
                    this.account = account;
                    callback.onSuccess(account);
                }
            }

            @Override
            public synchronized void unbindAccount(CommonCallback callback) {
                if (!registered) {
                    callback.onFailed("NOT_REGISTERED", "register the device first");
                } else {
                    callback.onSuccess(account);
                    account = null;
                }
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
