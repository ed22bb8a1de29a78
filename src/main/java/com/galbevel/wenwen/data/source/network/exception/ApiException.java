/*
 * Unchecked exception carrying a server code and message in public fields; Error holds int codes,
 * and XgSubscriber compares TOKEN_REFRESH_ERROR against handled error codes.
 */
package com.galbevel.wenwen.data.source.network.exception;

public class ApiException extends RuntimeException {
    public final String mCode;
    public final String mMessage;
    public ApiException(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public static class Error {
        public static final int WAYBILL_IN_EXIST = 31;
        public static final int TOKEN_REFRESH_ERROR = 1011;
    }
}
