/*
 * Carries a returned waybill's number, reason code and area number, and maps reason codes to
 * display text through RetreatReason. equals and hashCode use only waybillNo. Two instances with
 * the same number but different reasons therefore count as duplicates in sets and as the same key
 * in maps.
 */
package com.galbevel.wenwen.data;

public class RetreatWaybill {

    public String waybillNo;       //单号
    public int returnBackReason;   //退件原因
    public String areaNum;         //区号

    public RetreatWaybill(String waybillNo, String parcelAreaNum, int reason) {
        this.waybillNo = waybillNo;
        this.returnBackReason = reason;
    }

    public RetreatWaybill() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RetreatWaybill that = (RetreatWaybill) o;
        // Two null numbers count as equal. This has to stay consistent with hashCode, which maps
        // null to 0.
        return waybillNo != null ? waybillNo.equals(that.waybillNo) : that.waybillNo == null;
    }

    @Override
    public int hashCode() {
        return waybillNo != null ? waybillNo.hashCode() : 0;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getReturnBackReason() {
        return returnBackReason;
    }

    public void setReturnBackReason(int returnBackReason) {
        this.returnBackReason = returnBackReason;
    }

    public enum RetreatReason {
        CANT_CONTACT("无法联系", 1),
        TIME_OUT("超时", 2),
        REJECT("拒收", 3),
        ASSIGNED_ERROR("错分", 4),
        ADDRESS_CHANGE("改地址", 5),
        OTHER("其他", 6);

        public final int value;
        public final String reason;

        RetreatReason(String name, int value) {
            this.reason = name;
            this.value = value;
        }

        /**
         * Unknown codes fall through default into case 6. Any value outside 1 to 5, such as 0 or
         * 7, yields OTHER rather than null or an exception.
         */
        public static RetreatReason valueOf(int value) {
            switch (value) {
                case 1:
                    return CANT_CONTACT;
                case 2:
                    return TIME_OUT;
                case 3:
                    return REJECT;
                case 4:
                    return ASSIGNED_ERROR;
                case 5:
                    return ADDRESS_CHANGE;
                default:
                case 6:
                    return OTHER;
            }
        }

        /**
         * Bad codes do not cause a failure: toReadableReason(9) returns OTHER's text through the
         * fallback in valueOf.
         */
        public static String toReadableReason(int value) {
            return valueOf(value).reason;
        }

        @Override
        public String toString() {
            return reason;
        }
    }
}
