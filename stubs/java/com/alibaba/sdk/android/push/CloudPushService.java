/* Stand-in for Ali Cloud push's CloudPushService (not served by any registry): registration of this device and
 * the account bound to it. */
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Declares only four of the real service's methods, so code calling any other will not compile
 * against this stub.
 */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
