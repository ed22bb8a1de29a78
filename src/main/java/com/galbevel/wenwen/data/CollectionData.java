/*
 * Holds one collection entry both as an ORMLite row in tb_collection_list and as a Parcelable. The
 * full constructor joins the receiver's province and city into the pcd fields. Equality depends on
 * the waybill number alone, so lists and sets treat two copies of one parcel as the same entry.
 * The field order in writeToParcel and in the Parcel constructor must stay identical.
 */
package com.galbevel.wenwen.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 揽收单: one picked-up parcel with its sender and receiver, kept in tb_collection_list until
 * uploaded. The receiver's province and city go into receiverPcdName/receiverPcdCode, separated
 * by a space.
 */
@DatabaseTable(tableName = "tb_collection_list")
public class CollectionData implements Parcelable {
    /**
     * Zero until ORMLite inserts the row and fills in the generated key.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String expressCompanyId;
    @DatabaseField
    private String expressCompanyName;
    /**
     * payFreight and weight are kept as strings; no number format is checked here.
     */
    @DatabaseField
    private String payFreight;
    @DatabaseField
    private String receiverPcdCode;
    @DatabaseField
    private String receiverPcdName;
    @DatabaseField
    private String receiverAddress;
    @DatabaseField
    private String receiverName;
    @DatabaseField
    private String receiverPhone;
    @DatabaseField
    private String senderAddress;
    @DatabaseField
    private String senderName;
    @DatabaseField
    private String senderPhone;
    @DatabaseField
    private String waybillNo;
    @DatabaseField
    private String weight;
    @DatabaseField
    private boolean insureFlag;
    /**
     * Not a column and not written to the parcel, so it is null on rows read from the table and on
     * unparcelled copies. No setter exists.
     */
    private String insurePrice;

    /**
     * ORMLite builds loaded rows through this no-argument constructor and then fills in the
     * fields.
     */
    public CollectionData() {
    }

    /**
     * The parameter order differs from the fields: city code and name come before the receiver's
     * address, and province code and name come after the receiver's phone.
     */
    public CollectionData(String expressCompanyId, String expressCompanyName, String payFreight,
                          String cityCode, String cityName, String receiverAddress,
                          String receiverName, String receiverPhone, String provinceCode,
                          String provinceName, String senderAddress, String senderName,
                          String senderPhone, String waybillNo, String weight, boolean insureFlag) {
        this.expressCompanyId = expressCompanyId;
        this.expressCompanyName = expressCompanyName;
        this.payFreight = payFreight;
        // Province first, then a space, then city: "44" and "4403" give "44 4403", and a null city
        // gives the province alone.
        this.receiverPcdCode = cityCode == null ? provinceCode : provinceCode + " " + cityCode;
        this.receiverPcdName = cityName == null ? provinceName : provinceName + " " + cityName;
        this.receiverAddress = receiverAddress;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.senderAddress = senderAddress;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
        this.waybillNo = waybillNo;
        this.weight = weight;
        this.insureFlag = insureFlag;
    }

    /**
     * Entries are the same parcel when their waybill numbers match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses. id and every other field are ignored, so two rows
        // with different ids but the same waybill number are equal.
        if (!(o instanceof CollectionData)) return false;
        String other = ((CollectionData) o).waybillNo;
        // Two entries that both lack a waybill number count as equal.
        return waybillNo != null ? waybillNo.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal waybill numbers give equal hashes, and a missing number
        // hashes to 0.
        return waybillNo != null ? waybillNo.hashCode() : 0;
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

    public String getPayFreight() {
        return payFreight;
    }

    public void setPayFreight(String payFreight) {
        this.payFreight = payFreight;
    }

    public String getReceiverPcdCode() {
        return receiverPcdCode;
    }

    public void setReceiverPcdCode(String receiverPcdCode) {
        this.receiverPcdCode = receiverPcdCode;
    }

    public String getReceiverPcdName() {
        return receiverPcdName;
    }

    public void setReceiverPcdName(String receiverPcdName) {
        this.receiverPcdName = receiverPcdName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isInsureFlag() {
        return insureFlag;
    }

    public void setInsureFlag(boolean insureFlag) {
        this.insureFlag = insureFlag;
    }

    public String getInsurePrice() {
        return insurePrice;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written too, so an unparcelled copy still carries its row key.
        dest.writeInt(id);
        dest.writeString(expressCompanyId);
        dest.writeString(expressCompanyName);
        dest.writeString(payFreight);
        dest.writeString(receiverPcdCode);
        dest.writeString(receiverPcdName);
        dest.writeString(receiverAddress);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(senderAddress);
        dest.writeString(senderName);
        dest.writeString(senderPhone);
        dest.writeString(waybillNo);
        dest.writeString(weight);
        // Parcel gained writeBoolean only in API 29, so the flag travels as a byte, 1 for true.
        dest.writeByte(insureFlag ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one side must go to the
     * same position on the other.
     */
    protected CollectionData(Parcel in) {
        id = in.readInt();
        expressCompanyId = in.readString();
        expressCompanyName = in.readString();
        payFreight = in.readString();
        receiverPcdCode = in.readString();
        receiverPcdName = in.readString();
        receiverAddress = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        senderAddress = in.readString();
        senderName = in.readString();
        senderPhone = in.readString();
        waybillNo = in.readString();
        weight = in.readString();
        // Any nonzero byte reads as true.
        insureFlag = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<CollectionData> CREATOR = new Creator<CollectionData>() {
        @Override
        public CollectionData createFromParcel(Parcel source) {
            return new CollectionData(source);
        }

        @Override
        public CollectionData[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new CollectionData[size];
        }
    };
}
