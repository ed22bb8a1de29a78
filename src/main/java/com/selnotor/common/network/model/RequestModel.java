package com.selnotor.common.network.model;

/**
 * Request body of IApiService.
 */
public class RequestModel {
}
