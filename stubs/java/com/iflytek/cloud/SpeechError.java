/* Stand-in for the iFlytek speech SDK's SpeechError (not served by any registry): an error code with its text. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    @Override
    public String toString() {
        return getMessage() + "(错误码:" + code + ")";
    }
}
