/*
 * Login result with access and refresh tokens, user name, store name and phone.
 */
package com.galbevel.wenwen.data.source.network.response;

public class LoginResponse {
    public String token;
    public String refreshToken;
    public String name;
    public String storeName;
    public String phone;
}
