/*
 * Realm proxy accessor pairs, in realmGet$ and realmSet$ form, for a retreat waybill's number,
 * remaining days, area number and integer return reason.
 */
package io.realm;

public interface RetreatWaybillRealmProxyInterface {
    public String realmGet$waybillNo();
    public void realmSet$waybillNo(String value);
    public String realmGet$remainDay();
    public void realmSet$remainDay(String value);
    public String realmGet$areaNum();
    public void realmSet$areaNum(String value);
    public int realmGet$returnBackReason();
    public void realmSet$returnBackReason(int value);
}
