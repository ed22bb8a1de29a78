/*
 * Immutable login credentials; the constructor takes the password first, then the phone.
 */
package com.galbevel.wenwen.data.source.network.request;

public class LoginRequest {

    public final String password;
    public final String phone;

    public LoginRequest(String password, String phone) {
        this.password = password;
        this.phone = phone;
    }
}
