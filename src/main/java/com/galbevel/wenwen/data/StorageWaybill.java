/*
 * Holds one stored waybill record: receiver phone, area number, express company, amounts, tag-user
 * details and a cooperation binding. The same object is persisted by ObjectBox under objectBoxId,
 * filled from JSON by Gson (two fields take their JSON keys from @SerializedName), and carried
 * between Android components as a Parcelable. Equality and hashing look only at waybillNo, so
 * records count as duplicates by waybill number whatever their store id. copy builds a fresh,
 * unsaved record from part of an existing one.
 */
package com.galbevel.wenwen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * ObjectBox persists this class; StorageWaybill_ and StorageWaybillCursor describe and write its
 * fields.
 */
@Entity
public class StorageWaybill implements Parcelable {

    /**
     * Store id, written back by StorageWaybillCursor.put with the id the store assigns. A value of
     * 0 makes ObjectBox insert a new record rather than update one.
     */
    @Id
    private long objectBoxId;

    //区号
    public String areaNum;
    //快递公司id
    public String expressCompanyId;
    //快递公司名字
    public String expressCompanyName;
    //代收货款
    public double payFreight;
    //到付运费
    public double payment;
    //接收人电话
    public String receiverPhone;
    //运单号
    @Index
    public String waybillNo;
    //创建日期
    public long createDate;
    //标记的用户
    public String userName;

    //用户备注
    public String remark;

    /**
     * Cooperation display name, paired with cooperationId; it is persisted, parceled and carried
     * over by copy.
     */
    public String cooperationName;
    /**
     * Gson fills this from the JSON key "bindManId", while ObjectBox and the parcel still use the
     * field name.
     */
    @SerializedName("bindManId")
    public String cooperationId;

    /**
     * True only when cooperationId is exactly "0". Because the literal is the receiver, a null id
     * gives false instead of throwing.
     */
    public boolean isCooperationOther(){
        return "0".equals(cooperationId);
    }

    /**
     * Copies nine fields: area number, phone, both amounts, waybill number, company id and name,
     * and cooperation name and id. objectBoxId, createDate, userName, remark, isTagUser,
     * areaNumMode, associateImagePath and isReceiverPhoneValid keep their defaults (0, false or
     * null). Putting the copy therefore inserts a new record. A null argument throws
     * NullPointerException.
     */
    public static StorageWaybill copy(StorageWaybill sw){
        StorageWaybill newSW = new StorageWaybill();
        newSW.areaNum = sw.areaNum;
        newSW.receiverPhone = sw.receiverPhone;
        newSW.payFreight = sw.payFreight;
        newSW.payment = sw.payment;
        newSW.waybillNo = sw.waybillNo;
        newSW.expressCompanyId = sw.expressCompanyId;
        newSW.expressCompanyName = sw.expressCompanyName;
        newSW.cooperationName = sw.cooperationName;
        newSW.cooperationId = sw.cooperationId;
        return newSW;
    }

    //是否标记用户
    public boolean isTagUser;
    //区号模式
    public int areaNumMode;

    //入库运单图片的合作对应的运单图片
    public String associateImagePath;

    /**
     * Two records are equal when their waybillNo strings match, including both being null,
     * regardless of objectBoxId or any other field. The getClass check means a subclass instance
     * never equals a plain StorageWaybill.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StorageWaybill that = (StorageWaybill) o;

        return waybillNo != null ? waybillNo.equals(that.waybillNo) : that.waybillNo == null;
    }

    /**
     * Agrees with equals: hashes only waybillNo, and a null number hashes to 0.
     */
    @Override
    public int hashCode() {
        return waybillNo != null ? waybillNo.hashCode() : 0;
    }

    /**
     * Gson reads this from the JSON key "isPhoneValid".
     */
    @SerializedName("isPhoneValid")
    public boolean isReceiverPhoneValid;

    /**
     * No-argument constructor; copy creates its new instance through it.
     */
    public StorageWaybill() {
    }

    public long getObjectBoxId() {
        return objectBoxId;
    }

    public void setObjectBoxId(long objectBoxId) {
        this.objectBoxId = objectBoxId;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public double getPayFreight() {
        return payFreight;
    }

    public void setPayFreight(double payFreight) {
        this.payFreight = payFreight;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isTagUser() {
        return isTagUser;
    }

    public void setTagUser(boolean tagUser) {
        isTagUser = tagUser;
    }

    public int getAreaNumMode() {
        return areaNumMode;
    }

    public void setAreaNumMode(int areaNumMode) {
        this.areaNumMode = areaNumMode;
    }

    public String getAssociateImagePath() {
        return associateImagePath;
    }

    public void setAssociateImagePath(String associateImagePath) {
        this.associateImagePath = associateImagePath;
    }

    public boolean isReceiverPhoneValid() {
        return isReceiverPhoneValid;
    }

    public void setReceiverPhoneValid(boolean receiverPhoneValid) {
        isReceiverPhoneValid = receiverPhoneValid;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including objectBoxId, so an unparceled record still points at its
     * stored row. The write order here must match the read order in the Parcel constructor
     * exactly. Booleans go out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.objectBoxId);
        dest.writeString(this.areaNum);
        dest.writeString(this.expressCompanyId);
        dest.writeString(this.expressCompanyName);
        dest.writeDouble(this.payFreight);
        dest.writeDouble(this.payment);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.waybillNo);
        dest.writeLong(this.createDate);
        dest.writeString(this.userName);
        dest.writeString(this.remark);
        dest.writeString(this.cooperationName);
        dest.writeString(this.cooperationId);
        dest.writeByte(this.isTagUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.areaNumMode);
        dest.writeString(this.associateImagePath);
        dest.writeByte(this.isReceiverPhoneValid ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Any nonzero byte becomes true.
     */
    protected StorageWaybill(Parcel in) {
        this.objectBoxId = in.readLong();
        this.areaNum = in.readString();
        this.expressCompanyId = in.readString();
        this.expressCompanyName = in.readString();
        this.payFreight = in.readDouble();
        this.payment = in.readDouble();
        this.receiverPhone = in.readString();
        this.waybillNo = in.readString();
        this.createDate = in.readLong();
        this.userName = in.readString();
        this.remark = in.readString();
        this.cooperationName = in.readString();
        this.cooperationId = in.readString();
        this.isTagUser = in.readByte() != 0;
        this.areaNumMode = in.readInt();
        this.associateImagePath = in.readString();
        this.isReceiverPhoneValid = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<StorageWaybill> CREATOR = new Parcelable.Creator<StorageWaybill>() {
        @Override
        public StorageWaybill createFromParcel(Parcel source) {
            return new StorageWaybill(source);
        }

        @Override
        public StorageWaybill[] newArray(int size) {
            return new StorageWaybill[size];
        }
    };
}
