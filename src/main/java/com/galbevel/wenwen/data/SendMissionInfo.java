/*
 * Holds one send order with its raw server codes and turns those codes into display values. The
 * status and pay strings become SendMissionStatus and PayStatus, cancel codes become Chinese
 * messages, and address provinces become a short province name. The pair of status and pay state
 * picks the label and icon that are shown. Instances travel between Android components through
 * Parcelable, which writes and reads the fields in one fixed order. SendMissionInfoHelper holds
 * the mapping logic and reads the province list from the application's resources when the class is
 * first used.
 */
package com.galbevel.wenwen.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.util.PriceUtils;

public class SendMissionInfo implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<SendMissionInfo> CREATOR = new Parcelable.Creator<SendMissionInfo>() {
        @Override
        public SendMissionInfo createFromParcel(Parcel source) {
            return new SendMissionInfo(source);
        }

        @Override
        public SendMissionInfo[] newArray(int size) {
            return new SendMissionInfo[size];
        }
    };

    //运单号
    public String waybillNo;
    //快递公司名称
    public String expressCompanyName;
    //价格
    public long evaluatePrice;
    //包裹类型
    public String packageType;
    /**
     * 当前状态：RECEIVE待接单、PICKUP待揽件、HANDLE已揽件、SEND、
     * FINISH已完成、CANCEL已取消
     */
    public String sendStatus;
    //预约时间
    public String appointTime;
    //收件人
    public String receiverName;
    //寄件人联系电话(手机 固话)
    public String senderPhone;
    //寄件人省市县行政编码
    public String senderProvinceCode;
    //寄件人地址(省市县 街道 小区门牌号 详细地址)
    public String senderAddress;
    //寄件人省份
    public String senderAddressProvince;
    //收件人联系方式
    public String receiverPhone;
    //收件人省市县行政编码
    public String receiverProvinceCode;
    //收件人地址(省市县 街道 小区门牌号 详细地址)
    public String receiverAddress;
    //收件人省份
    public String receiverAddressProvince;
    public int payDoor;
    /**
     * This is the raw pay code read by PayStatus.get: "0", "1" or "2". Any other value counts as
     * UNKNOWN.
     */
    public String paidFlag;
    public String cancelReason;
    //备注
    public String remark;
    public String appointTaskId;
    //包裹重量
    public String packageWeight;
    //寄件人名称
    public String senderName;
    //修改时间
    public long updateDate;

    /**
     * 取消原因原始类型
     * GRAB_OVERTIME_CANCEL | OVERTIME_CANCEL | PAY_SENDER_CANCEL |
     * GRAB_SENDER_CANCEL | SENDER_CANCEL | STORE_CANCEL | ADMIN_CANCEL
     */

    //取消原因文案
    public String getCancelReason() {
        // Delegates to the helper, whose switch maps the codes listed above to specific messages
        // and any other code to a generic one.
        return SendMissionInfoHelper.getCancelReason(cancelReason);
    }

    //寄件人省份文案
    public String getSenderProvince() {
        // Returns the first entry of the resource province list that the stored province starts
        // with, or an empty string when none matches.
        return SendMissionInfoHelper.trimProvince(senderAddressProvince);
    }

    //收件人省份文案
    public String getReceiverProvince() {
        return SendMissionInfoHelper.trimProvince(receiverAddressProvince);
    }

    //订单状态类型
    public SendMissionStatus getStatus() {
        // The match ignores case, so "pickup" and "PICKUP" both give PICKUP. Empty or unrecognised
        // values give UNKNOWN.
        return SendMissionStatus.get(sendStatus);
    }

    //付款状态
    public PayStatus getPayStatus() {
        return PayStatus.get(paidFlag);
    }

    //价格文案
    public String getPrice(boolean signed) {
        return PriceUtils.formatPrice(evaluatePrice, signed);
    }

    //快递公司名称文案
    public String getExpressCompanyName() {
        // When the name ends in 快递, String.replace removes every occurrence of that word, not only
        // the trailing one. Names with other endings come back unchanged.
        return SendMissionInfoHelper.trimExpress(expressCompanyName);
    }

    public enum SendMissionStatus {
        RECEIVE("RECEIVE"),
        PICKUP("PICKUP"),
        HANDLE("HANDLE"),
        SEND("SEND"),
        FINISH("FINISH"),
        CANCEL("CANCEL"),
        /**
         * This catch-all covers empty or unrecognised status strings, so get never returns null.
         */
        UNKNOWN("");

        public final String status;

        SendMissionStatus(String status) {
            this.status = status;
        }

        public static SendMissionStatus get(String status) {
            SendMissionStatus result;
            if (TextUtils.isEmpty(status)) {
                result = UNKNOWN;
            } else {
                // The isEmpty check above keeps null away from toUpperCase. Upper-casing first is
                // what makes the match case-insensitive.
                switch (status.toUpperCase()) {
                    case "RECEIVE":
                        result = RECEIVE;
                        break;
                    case "PICKUP":
                        result = PICKUP;
                        break;
                    case "HANDLE":
                        result = HANDLE;
                        break;
                    case "SEND":
                        result = SEND;
                        break;
                    case "FINISH":
                        result = FINISH;
                        break;
                    case "CANCEL":
                        result = CANCEL;
                        break;
                    default:
                        result = UNKNOWN;
                        break;
                }
            }
            return result;
        }
    }

    public enum PayStatus {
        UNPAID("0"),
        PAYING("1"),
        PAID("2"),
        /**
         * Returned for empty or unrecognised codes. Its "-1" is not one of the switch cases, so a
         * raw "-1" also lands here through default.
         */
        UNKNOWN("-1");

        public final String status;

        PayStatus(String status) {
            this.status = status;
        }

        public static PayStatus get(String status) {
            PayStatus result;
            if (TextUtils.isEmpty(status)) {
                result = UNKNOWN;
            } else {
                // Unlike SendMissionStatus, this match is exact, so lowercase text, surrounding
                // spaces or any other text gives UNKNOWN.
                switch (status) {
                    case "0":
                        result = UNPAID;
                        break;
                    case "1":
                        result = PAYING;
                        break;
                    case "2":
                        result = PAID;
                        break;
                    default:
                        result = UNKNOWN;
                        break;
                }
            }
            return result;
        }
    }

    public static class SendMissionInfoHelper {
        /**
         * These select which value getValueByStatus returns. They only need to differ from each
         * other.
         */
        private static final int TYPE_STATUS_ICON = -2;
        private static final int TYPE_STATUS_TEXT = -1;

        private static final String GRAB_OVERTIME_CANCEL = "GRAB_OVERTIME_CANCEL";
        private static final String OVERTIME_CANCEL = "OVERTIME_CANCEL";
        private static final String PAY_SENDER_CANCEL = "PAY_SENDER_CANCEL";
        private static final String GRAB_SENDER_CANCEL = "GRAB_SENDER_CANCEL";
        private static final String SENDER_CANCEL = "SENDER_CANCEL";
        private static final String STORE_CANCEL = "STORE_CANCEL";
        private static final String ADMIN_CANCEL = "ADMIN_CANCEL";

        /** Prevent init this class */
        private SendMissionInfoHelper() {
        }

        private static final String[] PROVINCES;

        static {
            // The array is loaded once, in the static initialiser, so the first use of any helper
            // method reads it from the application's resources. trimProvince scans it in array
            // order, so an earlier entry that is a prefix of a later one wins.
            PROVINCES = MyApplication.getInstance().getApplication().getResources().getStringArray(R.array.province);
        }

        @NonNull
        public static String getCancelReason(String reason) {
            String cancelReason;
            // Fall-through cases let several codes share one message. Any code not listed gets the
            // generic cancelled message.
            switch (reason) {
                case GRAB_OVERTIME_CANCEL:
                case OVERTIME_CANCEL:
                    cancelReason = "超过揽件时间，订单已取消";
                    break;
                case PAY_SENDER_CANCEL:
                case GRAB_SENDER_CANCEL:
                case SENDER_CANCEL:
                    cancelReason = "该订单已被用户取消";
                    break;
                case STORE_CANCEL:
                    cancelReason = "该订单已被门店取消";
                    break;
                case ADMIN_CANCEL:
                    cancelReason = "该订单已被后台取消";
                    break;
                default:
                    cancelReason = "该订单已被取消";
                    break;
            }
            return cancelReason;
        }

        /**
         * True for FINISH. Also true for HANDLE or SEND when the pay state is anything but UNPAID,
         * which includes PAYING and UNKNOWN. For example, HANDLE with paidFlag "1" counts, while
         * HANDLE with "0" does not.
         */
        public static boolean hasCollect(SendMissionInfo missionInfo) {
            SendMissionStatus status = missionInfo.getStatus();
            return status == SendMissionStatus.FINISH ||
                    ((status == SendMissionStatus.HANDLE || status == SendMissionStatus.SEND)
                            && missionInfo.getPayStatus() != PayStatus.UNPAID);
        }

        public static boolean isReceiveTab(@NonNull String sendStatus) {
            return SendMissionStatus.RECEIVE == SendMissionStatus.get(sendStatus);
        }

        /**
         * PICKUP, HANDLE and SEND share this tab. RECEIVE goes to the receive tab and FINISH or
         * CANCEL to the finish tab, so UNKNOWN belongs to no tab.
         */
        public static boolean isHandleTab(@NonNull String sendStatus) {
            SendMissionStatus status = SendMissionStatus.get(sendStatus);
            return SendMissionStatus.HANDLE == status || SendMissionStatus.PICKUP == status
                    || SendMissionStatus.SEND == status;
        }

        public static boolean isFinishTab(@NonNull String sendStatus) {
            SendMissionStatus status = SendMissionStatus.get(sendStatus);
            return status == SendMissionStatus.FINISH || status == SendMissionStatus.CANCEL;
        }

        @NonNull
        private static String trimProvince(@NonNull String provinceName) {
            // Returns the array entry rather than the input, so the result is the resource's
            // spelling of the province.
            for (String province : PROVINCES) {
                if (provinceName.startsWith(province)) {
                    return province;
                }
            }
            return "";
        }

        @NonNull
        private static String trimExpress(@NonNull String expressCompany) {
            String company;
            if (TextUtils.isEmpty(expressCompany)) {
                company = "";
            } else if (expressCompany.endsWith("快递")) {
                company = expressCompany.replace("快递", "");
            } else {
                company = expressCompany;
            }
            return company;
        }

        @Nullable
        public static Drawable getStatusDrawable(@NonNull Context context, @NonNull SendMissionInfo sendMissionInfo) {
            // Returns null when the status has no icon, for example RECEIVE or UNKNOWN.
            return (Drawable) getValueByStatus(context, sendMissionInfo, TYPE_STATUS_ICON);
        }

        @Nullable
        public static String getStatusText(@NonNull SendMissionInfo sendMissionInfo) {
            // context is passed as null because the text branch never uses it.
            return (String) getValueByStatus(null, sendMissionInfo, TYPE_STATUS_TEXT);
        }

        /**
         * One branch chain decides the text and the icon together so they stay in agreement. type
         * then picks which of the two is returned.
         */
        private static Object getValueByStatus(Context context, SendMissionInfo sendMissionInfo, int type) {
            SendMissionStatus status = SendMissionStatus.get(sendMissionInfo.sendStatus);
            PayStatus payStatus = PayStatus.get(sendMissionInfo.paidFlag);
            String statusText = "";
            @DrawableRes int statusIcon = 0;
            Object result = null;

            // RECEIVE gets text but no icon, so getStatusDrawable returns null for it.
            if (SendMissionStatus.RECEIVE == status) {
                statusText = "待接单";

            } else if (SendMissionStatus.PICKUP == status) {
                statusText = "待揽件";
                statusIcon = R.drawable.send_status_receive;

            } else if (SendMissionStatus.HANDLE == status) {
                // For HANDLE, UNPAID shows 已揽件 and PAYING shows 待付款. Every other pay state,
                // including UNKNOWN, shows 已付款.
                if (payStatus == PayStatus.UNPAID) {
                    statusText = "已揽件";
                    statusIcon = R.drawable.send_status_pickup;
                } else if (payStatus == PayStatus.PAYING) {
                    statusText = "待付款";
                    statusIcon = R.drawable.send_status_unpaid;
                } else {
                    statusText = "已付款";
                    statusIcon = R.drawable.send_status_paid;
                }

            } else if (SendMissionStatus.CANCEL == status) {
                statusText = "已取消";
                statusIcon = R.drawable.send_status_cancel;

            } else if (SendMissionStatus.FINISH == status) {
                // FINISH shows 已完成 only when the order is PAID. Any other pay state shows 待付款.
                if (PayStatus.PAID == payStatus) {
                    statusText = "已完成";
                    statusIcon = R.drawable.send_status_finish;
                } else {
                    statusText = "待付款";
                    statusIcon = R.drawable.send_status_unpaid;
                }

            } else if (SendMissionStatus.SEND == status) {
                // SEND with UNPAID or UNKNOWN matches neither branch. The text stays empty and no
                // icon is set.
                if (PayStatus.PAID == payStatus) {
                    statusText = "已付款";
                    statusIcon = R.drawable.send_status_paid;
                } else if (PayStatus.PAYING == payStatus) {
                    statusText = "待付款";
                    statusIcon = R.drawable.send_status_unpaid;
                }
            }

            if (type == TYPE_STATUS_TEXT) {
                result = statusText;
            } else if (type == TYPE_STATUS_ICON && statusIcon != 0) {
                result = ContextCompat.getDrawable(context, statusIcon);
            }
            return result;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must equal the read order in the Parcel constructor. waybillNo and
        // expressCompanyName come last on both sides, and a new field has to be added at the same
        // position in both.
        dest.writeLong(this.evaluatePrice);
        dest.writeString(this.packageType);
        dest.writeString(this.sendStatus);
        dest.writeString(this.appointTime);
        dest.writeString(this.receiverName);
        dest.writeString(this.senderPhone);
        dest.writeString(this.senderProvinceCode);
        dest.writeString(this.senderAddress);
        dest.writeString(this.senderAddressProvince);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverProvinceCode);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverAddressProvince);
        dest.writeInt(this.payDoor);
        dest.writeString(this.paidFlag);
        dest.writeString(this.cancelReason);
        dest.writeString(this.remark);
        dest.writeString(this.appointTaskId);
        dest.writeString(this.packageWeight);
        dest.writeString(this.senderName);
        dest.writeLong(this.updateDate);
        dest.writeString(this.waybillNo);
        dest.writeString(this.expressCompanyName);
    }

    public SendMissionInfo() {
    }

    /**
     * Used by CREATOR. It reads the fields in exactly the order writeToParcel wrote them.
     */
    protected SendMissionInfo(Parcel in) {
        this.evaluatePrice = in.readLong();
        this.packageType = in.readString();
        this.sendStatus = in.readString();
        this.appointTime = in.readString();
        this.receiverName = in.readString();
        this.senderPhone = in.readString();
        this.senderProvinceCode = in.readString();
        this.senderAddress = in.readString();
        this.senderAddressProvince = in.readString();
        this.receiverPhone = in.readString();
        this.receiverProvinceCode = in.readString();
        this.receiverAddress = in.readString();
        this.receiverAddressProvince = in.readString();
        this.payDoor = in.readInt();
        this.paidFlag = in.readString();
        this.cancelReason = in.readString();
        this.remark = in.readString();
        this.appointTaskId = in.readString();
        this.packageWeight = in.readString();
        this.senderName = in.readString();
        this.updateDate = in.readLong();
        this.waybillNo = in.readString();
        this.expressCompanyName = in.readString();
    }
}
