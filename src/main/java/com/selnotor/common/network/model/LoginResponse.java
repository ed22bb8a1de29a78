/*
 * Login response payload that carries only the token string.
 */
package com.selnotor.common.network.model;

/**
 * 登录
 */

public class LoginResponse {
    public String  token;
}
