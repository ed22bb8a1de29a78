/*
 * Produces a short connection label for reporting. The Context overload looks up the active
 * network, and the NetworkInfo overload maps it to "no connection", "wifi", a mobile generation or
 * "no info provided".
 */
package com.galbevel.wenwen.countly;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkType {

  public static String getType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when there is no connection, and the next overload turns
    // that into "no connection".
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    return getType(networkInfo);
  }

  public static String getType(NetworkInfo networkInfo) {
    String type;
    if (networkInfo == null) {
      type = "no connection";
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      type = "wifi";
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
      String subName = networkInfo.getSubtypeName();
      int subType = networkInfo.getSubtype();
      // Mobile networks are described by subtype code first, with the reported subtype name as
      // fallback.
      type = getSubType(subType, subName);
    } else {
      type = "no info provided";
    }

    return type;
  }

  /**
   * Maps known TelephonyManager subtype codes to "2G", "3G" or "4G"; for example,
   * NETWORK_TYPE_HSPA gives "3G". Any other code returns subName. It becomes "3G" when it equals
   * TD-SCDMA, WCDMA or CDMA2000 ignoring case, and otherwise comes back exactly as reported, null
   * included.
   */
  private static String getSubType(int subType, String subName) {
    switch (subType) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        subName = "2G";
        break;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
        subName = "3G";
        break;
      case TelephonyManager.NETWORK_TYPE_LTE:
        subName = "4G";
        break;
      default:
        // 中国移动 联通 电信 三种3G制式
        if ("TD-SCDMA".equalsIgnoreCase(subName)
            || "WCDMA".equalsIgnoreCase(subName)
            || "CDMA2000".equalsIgnoreCase(subName)) {
          subName = "3G";
        }
        break;
    }
    return subName;
  }
}
