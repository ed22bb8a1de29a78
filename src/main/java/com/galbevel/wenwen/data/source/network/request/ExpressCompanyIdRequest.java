/*
 * Holds one express company id; the constructor is private, so instances come only from the static
 * get factory.
 */
package com.galbevel.wenwen.data.source.network.request;

public class ExpressCompanyIdRequest {

    public final String expressCompanyId;

    private ExpressCompanyIdRequest(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public static ExpressCompanyIdRequest get(String expressCompanyId) {
        return new ExpressCompanyIdRequest(expressCompanyId);
    }
}
