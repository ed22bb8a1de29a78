/*
 * Parcelable record of one delivery mission, kept as plain public fields. Status text is turned
 * into the DistributionMissionStatus enum, and money and time fields are formatted through
 * MissionInfoHelper for display. writeToParcel and the Parcel constructor must list the fields in
 * the same order, because a Parcel is read back by position.
 */
package com.galbevel.wenwen.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.util.MissionInfoHelper;

public class MissionInfo implements Parcelable {

  /**
   * Status strings that DistributionMissionStatus.get matches after upper-casing its input.
   */
  public static final String TASK_STATUS_RECEIVE = "RECEIVE";
  public static final String TASK_STATUS_PICKUP = "PICKUP";
  public static final String TASK_STATUS_DISTRIBUTION = "DISTRIBUTION";
  public static final String TASK_STATUS_FINISH = "FINISH";
  public static final String TASK_STATUS_CANCEL = "CANCEL";

  public boolean bigPackage;//是否是大件
  public int appointTimeType;
  public int allowance;//补贴
  public int income;//补贴之外的收入
  public String waybillNo;
  public String receiverPhone;
  public String receiverName;
  public String receiverAddress;
  public String receiverAddressProvince;
  public String receiverAddressCity;
  public String receiverAddressDistrict;
  public String receiverAddressStreet;
  public String receiverAddressDetail;
  public String distributionStatus;
  public String appointTime;
  public String appointTaskId;
  public String expressCompanyName;
  public String remark;
  public String taskType;
  public String cancelReason;
  public String areaNum;
  /**
   * Boxed, so it may be null. It travels through writeValue and readValue, which keep the null.
   */
  public Long updateDate;

  public DistributionMissionStatus getStatus() {
    // Null, empty or unrecognised status text yields UNKNOWN, never null.
    return DistributionMissionStatus.get(distributionStatus);
  }

  @NonNull
  public String getIncome(boolean withSign) {
    // Shows income and allowance together; for example, income 500 and allowance 200 are formatted
    // as 700.
    return MissionInfoHelper.formatPrice(income + allowance, withSign);
  }

  @NonNull
  public String getAllowance() {
    // A zero allowance gives an empty string instead of a formatted zero.
    return allowance == 0 ? "" : MissionInfoHelper.formatPrice(allowance, false);
  }

  @NonNull
  public String getAppointTime() {
    // Formatting uses both the raw time and its type code.
    return MissionInfoHelper.getAppointTime(appointTime, appointTimeType);
  }

  @NonNull
  public String getCancelReason() {
    return MissionInfoHelper.getCancelReason(cancelReason);
  }

  public String getReceiverAddress() {
    return receiverAddress;
  }

  public enum DistributionMissionStatus {

    RECEIVE(TASK_STATUS_RECEIVE),
    PICKUP(TASK_STATUS_PICKUP),
    DISTRIBUTION(TASK_STATUS_DISTRIBUTION),
    FINISH(TASK_STATUS_FINISH),
    CANCEL(TASK_STATUS_CANCEL),
    /**
     * Fallback for missing or unmatched text; its status is the empty string.
     */
    UNKNOWN("");

    public final String status;

    DistributionMissionStatus(String status) {
      this.status = status;
    }

    public static DistributionMissionStatus get(String value) {
      if (TextUtils.isEmpty(value)) {
        return UNKNOWN;
      }
      // Upper-casing makes matching case-insensitive, so "pickup" maps to PICKUP. Anything not
      // listed falls through to UNKNOWN.
      switch (value.toUpperCase()) {
        case TASK_STATUS_RECEIVE:
          return RECEIVE;
        case TASK_STATUS_PICKUP:
          return PICKUP;
        case TASK_STATUS_DISTRIBUTION:
          return DISTRIBUTION;
        case TASK_STATUS_FINISH:
          return FINISH;
        case TASK_STATUS_CANCEL:
          return CANCEL;
      }
      return UNKNOWN;
    }
  }

  public MissionInfo() {
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This field order is the wire format. Adding or moving a field needs the same change in the
    // Parcel constructor, or every later field is read misaligned.
    dest.writeString(this.areaNum);
    dest.writeInt(this.allowance);
    dest.writeString(this.receiverAddressStreet);
    dest.writeString(this.receiverAddressDistrict);
    dest.writeString(this.appointTime);
    dest.writeInt(this.appointTimeType);
    dest.writeString(this.appointTaskId);
    dest.writeString(this.distributionStatus);
    dest.writeString(this.remark);
    dest.writeString(this.receiverAddressProvince);
    dest.writeString(this.waybillNo);
    dest.writeString(this.receiverAddress);
    dest.writeInt(this.income);
    // The flag is sent as a byte, 1 for true, and read back as true for any non-zero byte.
    dest.writeByte(this.bigPackage ? (byte) 1 : (byte) 0);
    dest.writeString(this.receiverAddressDetail);
    dest.writeString(this.expressCompanyName);
    dest.writeString(this.taskType);
    dest.writeString(this.receiverAddressCity);
    dest.writeString(this.receiverName);
    dest.writeString(this.cancelReason);
    dest.writeString(this.receiverPhone);
    dest.writeValue(this.updateDate);
  }

  /**
   * Reads the fields in exactly the writeToParcel order.
   */
  protected MissionInfo(Parcel in) {
    this.areaNum = in.readString();
    this.allowance = in.readInt();
    this.receiverAddressStreet = in.readString();
    this.receiverAddressDistrict = in.readString();
    this.appointTime = in.readString();
    this.appointTimeType = in.readInt();
    this.appointTaskId = in.readString();
    this.distributionStatus = in.readString();
    this.remark = in.readString();
    this.receiverAddressProvince = in.readString();
    this.waybillNo = in.readString();
    this.receiverAddress = in.readString();
    this.income = in.readInt();
    this.bigPackage = in.readByte() != 0;
    this.receiverAddressDetail = in.readString();
    this.expressCompanyName = in.readString();
    this.taskType = in.readString();
    this.receiverAddressCity = in.readString();
    this.receiverName = in.readString();
    this.cancelReason = in.readString();
    this.receiverPhone = in.readString();
    // readValue returns an Object that may be null, hence the cast to the boxed Long.
    this.updateDate = (Long) in.readValue(Long.class.getClassLoader());
  }

  /**
   * Parcelable requires this static CREATOR to rebuild instances and typed arrays when
   * unmarshalling.
   */
  public static final Creator<MissionInfo> CREATOR = new Creator<MissionInfo>() {
    @Override
    public MissionInfo createFromParcel(Parcel source) {
      return new MissionInfo(source);
    }

    @Override
    public MissionInfo[] newArray(int size) {
      return new MissionInfo[size];
    }
  };
}
