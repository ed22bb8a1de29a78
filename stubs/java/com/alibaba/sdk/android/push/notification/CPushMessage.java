/* Stand-in for Ali Cloud push's CPushMessage (not served by any registry): a custom (pass-through) message. */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String content;

    public CPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
