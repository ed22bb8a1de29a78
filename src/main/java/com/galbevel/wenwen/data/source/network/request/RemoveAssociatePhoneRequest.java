/*
 * Wraps one phone number string in a public field.
 */
package com.galbevel.wenwen.data.source.network.request;

public class RemoveAssociatePhoneRequest {

    public String phone;

    public RemoveAssociatePhoneRequest(String phone) {
        this.phone = phone;
    }
}
