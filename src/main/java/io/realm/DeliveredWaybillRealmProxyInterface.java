/*
 * Realm proxy accessor pairs, in realmGet$ and realmSet$ form, for a delivered waybill's number,
 * paid freight, payment and express company name.
 */
package io.realm;

public interface DeliveredWaybillRealmProxyInterface {
    public String realmGet$waybillNo();
    public void realmSet$waybillNo(String value);
    public double realmGet$payFreight();
    public void realmSet$payFreight(double value);
    public double realmGet$payment();
    public void realmSet$payment(double value);
    public String realmGet$expressCompanyName();
    public void realmSet$expressCompanyName(String value);
}
