/*
 * Wraps one key string, public and set by the constructor.
 */
package com.galbevel.wenwen.data.source.network.request;

public class AssociatePhoneRequest {

    public String key;

    public AssociatePhoneRequest(String key) {
        this.key = key;
    }
}
