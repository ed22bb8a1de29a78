/*
 * Maps a throwable from a request to a ResponseThrowable that carries a number and a message for
 * the user, keeping the throwable as its cause. Checks run in order and the first match wins;
 * anything unmatched gets 1000.
 */
package com.selnotor.common.network.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns any request error into a code and a message to show. Server refusals keep the server's
 * code; the codes from 1000 up are this side's own.
 */
public class ExceptionHandle {

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ApiException) {
            // The server's code must be numeric text: "2001" becomes 2001, with resultDesc as the
            // message.
            return new ResponseThrowable(e, Integer.parseInt(((ApiException) e).code), e.getMessage());
        } else if (e instanceof HttpException) {
            // Retrofit's error for a non-2xx response: a 404 becomes 1003, with 404 shown in the
            // message.
            return new ResponseThrowable(e, 1003, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            // Gson's JsonSyntaxException extends JsonParseException, so malformed JSON lands here
            // too.
            return new ResponseThrowable(e, 1001, "数据解析错误");
        } else if (e instanceof SSLException) {
            return new ResponseThrowable(e, 1005, "证书验证失败");
        } else if (e instanceof ConnectException) {
            return new ResponseThrowable(e, 1006, "网络连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, 1007, "网络连接超时，请稍后重试");
        } else if (e instanceof UnknownHostException) {
            return new ResponseThrowable(e, 1010, "网络不可用，请检查网络");
        }
        // All other IOExceptions and runtime errors end here.
        return new ResponseThrowable(e, 1000, "未知错误");
    }

    /**
     * Older name of ResponseThrowable, which extends it.
     */
    public static class ResponeThrowable extends Exception {
        /**
         * Public and mutable; both fields hold the same text that getMessage() returned at
         * construction.
         */
        public int code;
        public String message;

        ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Its cause is the original error.
     */
    public static class ResponseThrowable extends ResponeThrowable {
        ResponseThrowable(Throwable cause, int code, String message) {
            super(cause, code, message);
        }
    }
}
