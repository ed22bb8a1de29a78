/*
 * Waybill record returned by search and sign lookups, with equality and hashing by waybill number
 * alone. Money and date fields arrive as strings and are converted when read, while the int status
 * maps to a label through the nested WaybillStatus enum. Parceling carries only status, number,
 * company name and id, area and phone, in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.galbevel.wenwen.data.source.network.response;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WaybillInfo implements Parcelable {

    public int waybillStatus;

    public String waybillNo;

    public String expressCompanyName;

    /**
     * Gson fills this from the JSON key bindManId, so renaming the field does not change the wire
     * format.
     */
    @SerializedName("bindManId")
    public String cooperationId;

    /**
     * Also mapped from bindManName; it is private and read only through getCooperationName, which
     * supplies the fallback label.
     */
    @SerializedName("bindManName")
    private String cooperationName;

    public String expressCompanyId;

    public String areaNum;

    @SuppressWarnings("WeakerAccess")
    public String receiverPhone;

    /** 物流已付金额 */
    private String payFreight;

    /** 运费派送费用 */
    private String payment;

    private String updateDate;
    /**
     * Selection flag that equals never compares and the parcel never carries.
     */
    public boolean isCheck;

    public WaybillInfo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public WaybillInfo() {
    }

    /**
     * Two waybills are equal when their numbers match, and two null numbers also count as equal;
     * status, check state and every other field are ignored, so hash-based collections keep one
     * entry per number.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WaybillInfo that = (WaybillInfo) o;

        return waybillNo != null ? waybillNo.equals(that.waybillNo) : that.waybillNo == null;

    }

    @Override
    public int hashCode() {
        // Hashes the number alone, with null giving 0, which keeps it in line with equals.
        return waybillNo != null ? waybillNo.hashCode() : 0;
    }

    public double getFreight() {
        // Null or empty text gives 0 and "8.5" gives 8.5; non-numeric text throws
        // NumberFormatException.
        return !TextUtils.isEmpty(payFreight) ? Double.parseDouble(payFreight) : 0;
    }

    /**
     * Returned raw and unparsed; DeliveredWaybill.from converts it to a double.
     */
    public String getPayment() {
        return payment;
    }

    @SuppressLint("DefaultLocale")
    public String getFormatTime() {
        String updateDate = this.updateDate;
        // Expects epoch milliseconds as text; null or empty yields an empty string.
        if (TextUtils.isEmpty(updateDate)) {
            return "";
        } else {
            try {
                long ts = Long.parseLong(updateDate);
                // Prints year.month.day and a 24-hour hour:minute in the default time zone.
                return String.format("%1$tY.%<tm.%<td %<tR", ts);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public String getReadableStatus() {
        // Codes outside 0 to 5 fall back to NEW through WaybillStatus.valueOf(int), so a label is
        // always returned.
        return WaybillStatus.valueOf(waybillStatus).statusText;
    }

    public String getCooperationName() {
        return TextUtils.isEmpty(cooperationName) ? "其他" : cooperationName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order or field list without making the same change in the Parcel
        // constructor corrupts every later field.
        dest.writeInt(this.waybillStatus);
        dest.writeString(this.waybillNo);
        dest.writeString(this.expressCompanyName);
        dest.writeString(this.expressCompanyId);
        dest.writeString(this.areaNum);
        dest.writeString(this.receiverPhone);
    }

    /**
     * Reads in the order writeToParcel wrote. Fields that are not parceled come back as null,
     * false or 0, so getFreight then returns 0 and getFormatTime an empty string.
     */
    protected WaybillInfo(Parcel in) {
        this.waybillStatus = in.readInt();
        this.waybillNo = in.readString();
        this.expressCompanyName = in.readString();
        this.expressCompanyId = in.readString();
        this.areaNum = in.readString();
        this.receiverPhone = in.readString();
    }

    /**
     * Required Parcelable factory; createFromParcel goes through the protected Parcel constructor.
     */
    public static final Creator<WaybillInfo> CREATOR = new Creator<WaybillInfo>() {
        @Override
        public WaybillInfo createFromParcel(Parcel source) {
            return new WaybillInfo(source);
        }

        @Override
        public WaybillInfo[] newArray(int size) {
            return new WaybillInfo[size];
        }
    };

    @Override
    public String toString() {
        return "waybillNo: " + waybillNo;
    }

    /** 运单状态 */
    public static enum WaybillStatus {
        /** 新运单 */
        NEW(-1, "新运单"),
        /** 已到店 */
        ARRIVE(0, "已到店"),
        /** 已入库 */
        STORAGE(1, "已入库"),
        /** 已出库 */
        DELIVERY(2, "已出库"),
        /** 已签收 */
        SIGNED(3, "已签收"),
        /** 已滞留 */
        DETAIN(4, "已滞留"),
        /** 已退回 */
        RETREAT(5, "已退回");
        /**
         * 运单状态
         */
        public final int status;
        /**
         * 运单状态文字描述
         */
        public final String statusText;

        WaybillStatus(int status, String statusText) {
            this.status = status;
            this.statusText = statusText;
        }

        /**
         * Int lookup beside the built-in valueOf(String): codes 0 to 5 return their constants, and
         * any other value, such as -1 or 9, returns NEW.
         */
        public static WaybillStatus valueOf(int status) {
            WaybillStatus result;
            switch (status) {
                case 0:
                    result = ARRIVE;
                    break;
                case 1:
                    result = STORAGE;
                    break;
                case 2:
                    result = DELIVERY;
                    break;
                case 3:
                    result = SIGNED;
                    break;
                case 4:
                    result = DETAIN;
                    break;
                case 5:
                    result = RETREAT;
                    break;
                default:
                    result = NEW;
            }
            return result;
        }
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(int waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPayFreight() {
        return payFreight;
    }

    public void setPayFreight(String payFreight) {
        this.payFreight = payFreight;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
