/*
 * Task detail data held mostly as strings, plus two helpers that turn the status code and a
 * millisecond timestamp string into display text.
 */
package com.galbevel.wenwen.data.source.network.response;

import android.text.TextUtils;

public class TaskDetailInfo {
    /**
     * 任务ID
     */
    public String taskId;
    /**
     * 运单号
     */
    public String waybillNo;
    /**
     * 运单状态： 0.已到店，1.已入库，2.已出库，3.已签收，4.已滞留，5.已退回
     */
    public String waybillStatus;

    /**
     * 快递公司
     */
    public String expressCompanyName;

    /**
     * 货架号
     */
    public String areaNum;

    /**
     * 到店时间
     */
    public String inTime;
    /**
     * 预计派送时间
     */
    public String appointTime;

    /**
     * 收件人手机号
     */
    public String receiverPhone;

    /**
     * 物流已付金额
     */
    public double payFreight;

    /**
     * 派送费用
     */
    public double payment;

    /**
     * Maps the codes "0" to "5" to their status labels; null, empty or any other code yields null,
     * so callers must handle a missing label.
     */
    public String getWaybillStatusStr() {
        if (!TextUtils.isEmpty(waybillStatus)) {
            if (waybillStatus.equals("0")) {
                return "已到店";
            } else if (waybillStatus.equals("1")) {
                return "已入库";
            } else if (waybillStatus.equals("2")) {
                return "已出库";
            } else if (waybillStatus.equals("3")) {
                return "已签收";
            } else if (waybillStatus.equals("4")) {
                return "已滞留";
            } else if (waybillStatus.equals("5")) {
                return "已退回";
            }
        }
        return null;
    }

    // 当inTime为类似字符串1520584824000.0时使用
    public String getFormatInTime(String inTime) {
        String sFormatInTime = "";
        // Null or empty input leaves the result as an empty string.
        if (!TextUtils.isEmpty(inTime)) {
            // Parsed as a double because Long.parseLong would reject a decimal part; non-numeric
            // text throws NumberFormatException here.
            double longInTime = Double.parseDouble(inTime);
            // Casts to long milliseconds and prints year-month-day with 24-hour time in the
            // default time zone.
            sFormatInTime = String.format("%1$tY-%<tm-%<td %<tT", (long) longInTime);
        }
        return sFormatInTime;
    }
}
