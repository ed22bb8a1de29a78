/*
 * Declares paired realmGet$ and realmSet$ accessors for a stored waybill record, one pair per
 * field, so each field is read and written through a proxy. Each getter's return type matches its
 * setter's parameter type.
 */
package io.realm;

public interface StorageWaybillRealmProxyInterface {
    public String realmGet$areaNum();
    public void realmSet$areaNum(String value);
    public int realmGet$areaNumMode();
    public void realmSet$areaNumMode(int value);
    /**
     * The creation date is a primitive long, so unlike the String fields it cannot hold null.
     */
    public long realmGet$createDate();
    public void realmSet$createDate(long value);
    public String realmGet$expressCompanyId();
    public void realmSet$expressCompanyId(String value);
    public String realmGet$expressCompanyName();
    public void realmSet$expressCompanyName(String value);
    public boolean realmGet$isReceiverPhoneValid();
    public void realmSet$isReceiverPhoneValid(boolean value);
    /**
     * Both amounts are primitive doubles, so neither can be null, while remark and
     * associateImagePath can.
     */
    public double realmGet$payFreight();
    public void realmSet$payFreight(double value);
    public double realmGet$payment();
    public void realmSet$payment(double value);
    public String realmGet$receiverPhone();
    public void realmSet$receiverPhone(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$waybillNo();
    public void realmSet$waybillNo(String value);
    public boolean realmGet$isTagUser();
    public void realmSet$isTagUser(boolean value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$associateImagePath();
    public void realmSet$associateImagePath(String value);
}
