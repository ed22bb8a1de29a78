/* Stand-in for the iFlytek speech SDK's SpeechUtility (not served by any registry): the SDK's one-time set-up;
 * recognizers can be created only after it. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /**
     * The params string and context are ignored here, whereas the iFlytek SDK reads its appid from
     * params.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
