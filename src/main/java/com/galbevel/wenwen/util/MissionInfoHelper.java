/*
 * Static helpers that turn mission data into display values. They map status strings to list tabs,
 * format fen amounts as yuan, and pick the status text, button text or icon for a mission's
 * status. They also map cancel reason codes to messages and format an appointment window given as
 * "start,end". The three public status getters all delegate to getValueByStatus, passing a
 * selector that says which resource to resolve.
 */
package com.galbevel.wenwen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.data.MissionInfo;
import com.selnotor.cavalier.commonui.utils.XGLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class MissionInfoHelper {

    private static final String TAG = MissionInfoHelper.class.getSimpleName();

    /**
     * 用户主动取消订单，不可抢单
     */
    private static final String CANCEL_REASON_USER_CANCEL = "GRAB_SENDER_CANCEL";
    /**
     * 门店没能及时完成菜单， 通知骑手取消
     */
    private static final String CANCEL_REASON_STORE_CANCEL = "STORE_CANCEL";
    /**
     * 抢单超时
     */
    private static final String CANCEL_REASON_OVERTIME_CANCEL = "GRAB_OVERTIME_CANCEL";
    /**
     * 管理后台取消
     */
    private static final String CANCEL_REASON_ADMIN_CANCEL = "ADMIN_CANCEL";

    /**
     * Selectors for getValueByStatus; any other value makes it return null.
     */
    private static final int TYPE_STATUS_ICON = -1;
    private static final int TYPE_STATUS_TEXT = -2;
    private static final int TYPE_BUTTON_TEXT = -3;

    /**
     * One shared parser for the compact "yyyyMMddHHmmss" times used by getAppointTime; it reads
     * them in the device's default time zone.
     */
    private static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss");

    private MissionInfoHelper() {

    }

    public static boolean isReceiveTab(@NonNull String status) {
        // True only when the string resolves to RECEIVE; PICKUP and DISTRIBUTION belong to the
        // handle tab, FINISH and CANCEL to the finish tab.
        return MissionInfo.DistributionMissionStatus.RECEIVE == MissionInfo.DistributionMissionStatus.get(status);
    }

    public static boolean isHandleTab(@NonNull String status) {
        MissionInfo.DistributionMissionStatus distributionMissionStatus = MissionInfo.DistributionMissionStatus.get(status);
        return distributionMissionStatus == MissionInfo.DistributionMissionStatus.PICKUP ||
                distributionMissionStatus == MissionInfo.DistributionMissionStatus.DISTRIBUTION;
    }

    public static boolean isFinishTab(@NonNull String status) {
        MissionInfo.DistributionMissionStatus distributionMissionStatus = MissionInfo.DistributionMissionStatus.get(status);
        return distributionMissionStatus == MissionInfo.DistributionMissionStatus.CANCEL ||
                distributionMissionStatus == MissionInfo.DistributionMissionStatus.FINISH;
    }

    public static String formatPrice(int priceInFen, boolean needCurrencySign) {
        String format = needCurrencySign ? "\uFFE5%.2f" : "%.2f";

        return String.format(Locale.CHINA, format, (double) priceInFen / 100);
    }

    /**
     * @return 任务状态描述
     */
    @NonNull
    public static String getStatusText(@NonNull Context context, @NonNull MissionInfo missionInfo) {
        // The cast holds because this selector only ever yields a String or null; null becomes "".
        String value = (String) getValueByStatus(context, missionInfo, TYPE_STATUS_TEXT);
        return value == null ? "" : value;
    }

    /**
     * @return 任务状态按钮描述
     */
    @NonNull
    public static String getButtonText(@NonNull Context context, @NonNull MissionInfo missionInfo) {
        String value = (String) getValueByStatus(context, missionInfo, TYPE_BUTTON_TEXT);
        return value == null ? "" : value;
    }

    /**
     * @return 任务状态icon图片资源
     */
    @Nullable
    public static Drawable getStatusIcon(@NonNull Context context, @NonNull MissionInfo missionInfo) {
        // Null for RECEIVE, FINISH, CANCEL or an unmatched status, since only PICKUP and
        // DISTRIBUTION set an icon.
        Drawable drawable = (Drawable) getValueByStatus(context, missionInfo, TYPE_STATUS_ICON);
        return drawable;
    }

    /**
     * @return 任务状态图标描述 或者 icon图片资源
     */
    @Nullable
    private static Object getValueByStatus(@NonNull Context context, @NonNull MissionInfo missionInfo, int type) {
        Object value = null;

        MissionInfo.DistributionMissionStatus status = missionInfo.getStatus();
        // Zero means "no resource". Each status sets only some ids: RECEIVE sets a button, PICKUP
        // and DISTRIBUTION set an icon and a button, and FINISH and CANCEL set a status text.
        int buttonTextId = 0;
        int statusTextId = 0;
        int statusIconId = 0;
        if (status == MissionInfo.DistributionMissionStatus.RECEIVE) {
            buttonTextId = R.string.pick_sure;
        } else if (status == MissionInfo.DistributionMissionStatus.PICKUP) {
            statusIconId = R.drawable.receipt;
            buttonTextId = R.string.qu_huo_sure;
        } else if (status == MissionInfo.DistributionMissionStatus.DISTRIBUTION) {
            statusIconId = R.drawable.pickup;
            buttonTextId = R.string.song_da_sure;
        } else if (status == MissionInfo.DistributionMissionStatus.FINISH) {
            statusTextId = R.string.finished;
        } else if (status == MissionInfo.DistributionMissionStatus.CANCEL) {
            statusTextId = R.string.canceled;
        }
        switch (type) {
            case TYPE_STATUS_ICON:
                if (statusIconId != 0) {
                    value = ContextCompat.getDrawable(context, statusIconId);
                }
                break;
            case TYPE_STATUS_TEXT:
                if (statusTextId != 0) {
                    value = context.getString(statusTextId);
                }
                break;
            case TYPE_BUTTON_TEXT:
                if (buttonTextId != 0) {
                    value = context.getString(buttonTextId);
                }
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Unknown codes are logged and give "". The reason must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    public static String getCancelReason(@NonNull String reason) {
        String reasonText = "";
        switch (reason) {
            case CANCEL_REASON_USER_CANCEL:
                reasonText = "该订单已被用户取消";
                break;
            case CANCEL_REASON_STORE_CANCEL:
                reasonText = "该订单已被门店取消";
                break;
            case CANCEL_REASON_OVERTIME_CANCEL:
                reasonText = "超过配送时间，订单已取消";
                break;
            case CANCEL_REASON_ADMIN_CANCEL:
                reasonText = "该订单已被后台取消";
                break;
            default:
                XGLog.e(TAG, "unsupport cancel reson: " + reason);
                break;

        }

        return reasonText;
    }

    /**
     * Expects "start,end". With fewer than two parts, or an unparsable time, the method returns
     * "". Type 0 reads only the end time; any other type produces "date start-end".
     */
    public static String getAppointTime(@NonNull String appointmentTime, int appointmentType) {
        //start,end in yyyyMMddHHmmss
        String[] times = appointmentTime.split(",");
        if (times.length < 2) {    //时间格式错误
            XGLog.e(TAG, "appointmentTime format invalid: " + appointmentTime);
            return "";
        }

        // The end time is parsed first because both branches need it.
        long endTime = parseTime(times[1]);
        if (endTime == 0) {
            XGLog.e(TAG, "parse time failed: " + times[1]);
            return "";
        }

        if (appointmentType == 0) {  //立即配送
            return String.format("立即配送（%tR前）", endTime);
        } else {
            long startTime = parseTime(times[0]);
            if (startTime == 0) {
                XGLog.e(TAG, "parse time failed: " + times[0]);
                return "";
            } else {
                // Screens wider than 320 in ScreenUtil's units also show the year, for example
                // "yyyy/MM/dd HH:mm-HH:mm" instead of "MM/dd HH:mm-HH:mm".
                boolean showYear = ScreenUtil.getScreenWidth() > 320;
                String startDate = String.format(Locale.CHINA, showYear ? "%1$tY/%<tm/%<td" : "%1$tm/%<td", startTime);
                String start = String.format(Locale.CHINA, "%tR", startTime);
                String end = String.format(Locale.CHINA, "%tR", endTime);
                return String.format(Locale.CHINA, "%s %s-%s", startDate, start, end);
            }
        }
    }

    /**
     * Returns 0 on failure, so a time that parses to exactly the epoch is also treated as a
     * failure by callers.
     */
    private static long parseTime(@NonNull String time) {
        Date date = null;
        try {
            date = TIME_FORMATTER.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date == null ? 0 : date.getTime();
    }
}
