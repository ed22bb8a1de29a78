/* Stand-in for the iFlytek speech SDK's RecognizerResult (not served by any registry): one JSON result chunk. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
