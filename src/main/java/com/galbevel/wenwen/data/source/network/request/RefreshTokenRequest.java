/*
 * Wraps the refresh token string in one public field.
 */
package com.galbevel.wenwen.data.source.network.request;

public class RefreshTokenRequest {

    public String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
