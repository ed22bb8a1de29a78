/*
 * Keeps the server's resultCode text in code and resultDesc as the message, for ExceptionHandle.
 */
package com.selnotor.common.network.exception;

/**
 * A response whose resultCode is not "0": the server refused the request.
 */
public class ApiException extends RuntimeException {
    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
