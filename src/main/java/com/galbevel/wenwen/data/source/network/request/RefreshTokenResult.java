/*
 * Plain holder for a refresh token and a token, both public and mutable.
 */
package com.galbevel.wenwen.data.source.network.request;

public class RefreshTokenResult
{
    public String refreshToken;
    public String token;
}
