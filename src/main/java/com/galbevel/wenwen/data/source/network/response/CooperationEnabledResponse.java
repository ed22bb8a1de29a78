/*
 * Single flag returned by PutInService.isCooperationEnabled for a cooperation id.
 */
package com.galbevel.wenwen.data.source.network.response;

public class CooperationEnabledResponse {
    public boolean enabled;
}
