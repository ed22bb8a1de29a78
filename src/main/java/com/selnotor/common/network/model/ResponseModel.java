package com.selnotor.common.network.model;

/**
 * Response body of IApiService.
 */
public class ResponseModel {
}
