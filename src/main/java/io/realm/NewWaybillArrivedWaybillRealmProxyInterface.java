/*
 * Declares paired realmGet$/realmSet$ accessors for three String fields: a waybill number, an
 * express company name and an id.
 */
package io.realm;

public interface NewWaybillArrivedWaybillRealmProxyInterface {
    public String realmGet$waybillNo();
    public void realmSet$waybillNo(String value);
    public String realmGet$expressCompanyName();
    public void realmSet$expressCompanyName(String value);
    public String realmGet$expressCompanyId();
    public void realmSet$expressCompanyId(String value);
}
