/*
 * Holds a phone number and a type string, both public and mutable.
 */
package com.galbevel.wenwen.data.source.network.request;

public class SendVerifyCodeRequest {

    public String phone;
    public String type;

    public SendVerifyCodeRequest(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
