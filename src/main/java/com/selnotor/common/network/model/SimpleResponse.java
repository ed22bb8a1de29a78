/*
 * Response that keeps only the status code and description, with no payload.
 */
package com.selnotor.common.network.model;

/**
 * 返回时只取状态值
 */

public class SimpleResponse {
    public String resultCode;
    public String resultDesc;
}
