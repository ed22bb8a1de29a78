/*
 * Result of SignService.signWaybill, carrying only the hasMore flag.
 */
package com.galbevel.wenwen.data.source.network.response;

public class SignWaybillResponse {
    public boolean hasMore;
}
