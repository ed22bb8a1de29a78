/*
 * Declares nine waybill fields as get and set accessor pairs, named realmGet$ and realmSet$, for
 * an implementing class to store; each setter takes the same type its getter returns.
 */
package io.realm;

public interface WaybillInfoRealmProxyInterface {
    /**
     * Status is an int, unlike the string fields that follow.
     */
    public int realmGet$waybillStatus();
    public void realmSet$waybillStatus(int value);
    public String realmGet$waybillNo();
    public void realmSet$waybillNo(String value);
    public String realmGet$payFreight();
    public void realmSet$payFreight(String value);
    public String realmGet$areaNum();
    public void realmSet$areaNum(String value);
    public String realmGet$expressCompanyId();
    public void realmSet$expressCompanyId(String value);
    public String realmGet$expressCompanyName();
    public void realmSet$expressCompanyName(String value);
    public String realmGet$receiverPhone();
    public void realmSet$receiverPhone(String value);
    public String realmGet$payment();
    public void realmSet$payment(String value);
    /**
     * The update date is the only long field here.
     */
    public long realmGet$updateDate();
    public void realmSet$updateDate(long value);
}
