/*
 * Holds a pickup or delivery task on top of the shipment fields of CollectionData, with helpers
 * that turn stored timestamps and codes into display text. formatAppointmentTime turns a
 * millisecond string into a day label plus a two-hour window, and formatDate supplies the label:
 * today, yesterday, tomorrow, or a dotted year.month.day date. Of this class's own fields, only
 * shipment, id and payMethod go through the Parcel, after the fields CollectionData writes. The
 * Status enum maps a task type to its pickup, delivery or complete state.
 */
package com.galbevel.wenwen.data;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbevel.wenwen.common.utils.JLog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@SuppressLint("DefaultLocale")
public class MissionData extends CollectionData {


  /**
   * Null or empty input returns an empty string, and a non-numeric string is returned unchanged
   * after its stack trace is printed. For a start at 09:00 today the result is the today label
   * followed by 09:00-11:00.
   */
  @SuppressWarnings("all")
  public static String formatAppointmentTime(String appointTime) {
    if (TextUtils.isEmpty(appointTime)) {
      appointTime = "";
    } else {
      try {
        long time = Long.parseLong(appointTime);
        JLog.d(MissionData.class, String.format("%1$tF %<tR", time));

        String startTime = String.format("%tR", time);
        // The end is start plus two hours, so a 23:00 start reads 23:00-01:00 under the start
        // day's label.
        time += TimeUnit.HOURS.toMillis(2);
        String endTime = String.format("%tR", time);
        // Subtracting the two hours again makes the day label follow the start time, not the end.
        String date = formatDate(time - TimeUnit.HOURS.toMillis(2));
        appointTime = date + " " + startTime + "-" + endTime;
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return appointTime;
  }

  /**
   * Compares against the device's local calendar; only the day matters, not the time within it.
   */
  public static String formatDate(long time) {
    String dateMsg;
    Calendar now = Calendar.getInstance();
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(time);
    if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
        && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
        && now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
      dateMsg = "今日";
    } else {
      // Shifting the value forward one day and comparing day-of-year with today also handles month
      // and year boundaries for the yesterday test.
      cal.add(Calendar.DAY_OF_MONTH, 1);
      if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
          && cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
        dateMsg = "昨日";
      } else {
        // Undoes the earlier shift, then moves today forward a day so the same comparison detects
        // tomorrow.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        now.add(Calendar.DAY_OF_MONTH, 1);
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
            && now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
          dateMsg = "明日";
        } else {
          // Any other day prints as a four-digit year, month and day joined by dots.
          dateMsg = String.format("%1$tY.%<tm.%<td", time);
        }
      }
    }
    return dateMsg;
  }

  /**
   * 运单类型
   */
  public String shipment;
  public String areaNum; // 片区单号
  /**
   * 取件/派件任务ID
   */
  public String id;
  public String expressCompany;
  public String taskType;         // 任务类型 D_DELIVERY 派件 D_PICKUP 取件
  /**
   * 运单状态
   */
  public String waybillStatus;
  public String appointTime;
  public long createDate;
  public String payMethod; // ONLINE 在线支付   OFFLINE 离线支付 （到付或者是现付）
  public String inTime; // 入库时间
  /**
   * 附属信息，可为空，若不为空，则其中包含的值有：发件人地址寄件人地址由以"-"分隔的两级地址名称组成，例如：上海市-浦东新区
   */
  public String senderPcdName;
  public String taskStatus; // ASSIGNED 未完成  FINISH 完成

  public MissionData() {

  }

  public MissionData(CollectionData data) {
    setData(data);
  }

  /**
   * Copies only the shipment and contact fields of another CollectionData; the task fields of this
   * class are left as they were.
   */
  public void setData(CollectionData data) {
    setWaybillNo(data.getWaybillNo());
    setExpressCompanyId(data.getExpressCompanyId());
    setExpressCompanyName(data.getExpressCompanyName());
    setReceiverPcdCode(data.getReceiverPcdCode());
    setReceiverPcdName(data.getReceiverPcdName());
    setWeight(data.getWeight());
    setPayFreight(data.getPayFreight());
    setInsureFlag(data.isInsureFlag());
    setReceiverName(data.getReceiverName());
    setReceiverPhone(data.getReceiverPhone());
    setReceiverAddress(data.getReceiverAddress());
    setSenderName(data.getSenderName());
    setSenderPhone(data.getSenderPhone());
    setSenderAddress(data.getSenderAddress());
  }


  public String getFormatAppointmentTime() {
    return formatAppointmentTime(appointTime);
  }

  public String getTaskType() {
    return taskType;
  }

  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }

  public String getAreaNum() {
    return areaNum;
  }

  public void setAreaNum(String areaNum) {
    this.areaNum = areaNum;
  }

  public String getWaybillStatus() {
    return waybillStatus;
  }

  public void setWaybillStatus(String waybillStatus) {
    this.waybillStatus = waybillStatus;
  }

  public String getTaskStatus() {
    return taskStatus;
  }

  public void setTaskStatus(String taskStatus) {
    this.taskStatus = taskStatus;
  }

  public String getExpressCompany() {
    return expressCompany;
  }

  public void setExpressCompany(String expressCompany) {
    this.expressCompany = expressCompany;
  }

  public String getAppointTime() {
    return appointTime;
  }

  public void setAppointTime(String appointTime) {
    this.appointTime = appointTime;
  }

  public String getPayMethod() {
    return payMethod;
  }

  public void setPayMethod(String payMethod) {
    this.payMethod = payMethod;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getShipment() {
    return shipment;
  }

  public void setShipment(String shipment) {
    this.shipment = shipment;
  }

  public String getSenderPcdName() {
    return senderPcdName;
  }

  public void setSenderPcdName(String senderPcdName) {
    this.senderPcdName = senderPcdName;
  }

  public long getCreateDate() {
    return createDate;
  }

  public String getFormatCreateDate() {
    // createDate is in milliseconds and prints as year.month.day followed by hours:minutes.
    return String.format("%1$tY.%<tm.%<td %<tR", createDate);
  }

  public void setCreateDate(long createDate) {
    this.createDate = createDate;
  }

  public String getFormatInTime() {
    String date = "";
    if (!TextUtils.isEmpty(inTime)) {
      // Parsing through double accepts values written with a decimal or exponent, and the fraction
      // is dropped; a non-numeric inTime throws NumberFormatException to the caller.
      long time = (long) Double.parseDouble(inTime);
      date = String.format("%1$tY.%<tm.%<td %<tR", time);
    }
    return date;
  }

  public void setInTime(String inTime) {
    this.inTime = inTime;
  }

  /**
   * Only status "1" counts as in storage.
   */
  public boolean isInStorage() {
    return !TextUtils.isEmpty(waybillStatus) && waybillStatus.equals("1");
  }

  /**
   * Codes "0" to "5" each have their own text; null, empty or any other code gets the same text as
   * "1".
   */
  public String getWaybillStatusStr() {
    if (!TextUtils.isEmpty(waybillStatus)) {
      if (waybillStatus.equals("0")) {
        return "已到店";
      } else if (waybillStatus.equals("1")) {
        return "已揽收";
      } else if (waybillStatus.equals("2")) {
        return "已完成";
      } else if (waybillStatus.equals("3")) {
        return "已签收";
      } else if (waybillStatus.equals("4")) {
        return "已滞留";
      } else if (waybillStatus.equals("5")) {
        return "已退回";
      }
    }
    return "已揽收";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match the read order in MissionData(Parcel).
    super.writeToParcel(dest, flags);

    dest.writeString(this.shipment);
    dest.writeString(this.id);
    dest.writeString(this.payMethod);
  }

  protected MissionData(Parcel in) {
    super(in);
    this.shipment = in.readString();
    this.id = in.readString();
    this.payMethod = in.readString();
  }

  public static final Parcelable.Creator<MissionData> CREATOR = new Parcelable.Creator<MissionData>() {
    @Override
    public MissionData createFromParcel(Parcel source) {
      return new MissionData(source);
    }

    @Override
    public MissionData[] newArray(int size) {
      return new MissionData[size];
    }
  };

  /**
   * The constructor takes statusValue first and type second, so UNPICK has statusValue ASSIGNED
   * and type D_PICKUP.
   */
  public enum Status {
    UNPICK("ASSIGNED", "D_PICKUP"),   // 待取件
    COMPLETE("FINISH", ""),           // 完成
    UNDELIVERY("ASSIGNED", "D_DELIVERY");  // 待派件

    public final String type;
    public final String statusValue;

    /**
     * An empty type returns COMPLETE before any comparison, so COMPLETE's empty type is never
     * matched by equals; any unknown type also gives COMPLETE.
     */
    public static Status getStatusByType(String taskType) {
      if (TextUtils.isEmpty(taskType)) {
        return COMPLETE;
      }
      if (taskType.equals(UNPICK.type)) {
        return UNPICK;
      } else if (taskType.equals(UNDELIVERY.type)) {
        return UNDELIVERY;
      } else {
        return COMPLETE;
      }
    }

    Status(String statusValue, String type) {
      this.statusValue = statusValue;
      this.type = type;
    }
  }

  public static final String TAG_MISSION_ID = "mission_id";

  public static final String PAY_ONLINE = "ONLINE";
  public static final String PAY_OFFLINE = "OFFLINE";

}
