/* Stand-in for the iFlytek speech SDK's SpeechRecognizer (not served by any registry). The microphone and the
 * cloud service are stood in for by setUtterance(text): the next listening hears that text (then it is
 * used up). startListening reports onBeginOfSpeech, and onVolumeChanged when there is speech; listening ends
 * when the utterance is over (posted to the main thread) or at stopListening: onEndOfSpeech, event 22003
 * (recording ended), then the result {"sn":1,"ls":false,"ws":[{"cw":[{"w":word}]},...]} with one entry per
 * whitespace-separated word, and a last, empty result {"sn":2,"ls":true,"ws":[]}. With no utterance listening
 * ends in SpeechError 10118 instead. cancel() ends listening without callbacks. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static final int EVENT_RECORD_END = 22003;
    private static final int ERROR_NO_SPEECH = 10118;
    private static String sUtterance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener mListener;
    private String mHeard;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            end();
        }
    };

    private SpeechRecognizer() {
    }

    /** Sets what the next listening hears; null or blank for silence. */
    public static synchronized void setUtterance(String text) {
        sUtterance = text == null || text.trim().isEmpty() ? null : text.trim();
    }

    private static synchronized String takeUtterance() {
        String text = sUtterance;
        sUtterance = null;
        return text;
    }

    /** Null until SpeechUtility.createUtility has run, as in the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /** Nothing here goes over a network or a real microphone, so no parameter changes the outcome. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        mListener = listener;
        mHeard = takeUtterance();
        listener.onBeginOfSpeech();
        if (mHeard != null) {
            byte[] audio = mHeard.getBytes();
            // The volume is the utterance's byte count capped at 30, not a level measured from a
            // microphone as in the SDK.
            listener.onVolumeChanged(Math.min(30, audio.length), audio);
        }
        mHandler.post(mEnd);
        return 0;
    }

    public boolean isListening() {
        return mListener != null;
    }

    public void stopListening() {
        if (mListener != null) {
            mHandler.removeCallbacks(mEnd);
            end();
        }
    }

    public void cancel() {
        mHandler.removeCallbacks(mEnd);
        mListener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private void end() {
        RecognizerListener listener = mListener;
        String heard = mHeard;
        mListener = null;
        if (heard == null) {
            listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            return;
        }
        listener.onEndOfSpeech();
        listener.onEvent(EVENT_RECORD_END, 0, 0, null);
        try {
            JSONArray ws = new JSONArray();
            for (String word : heard.split("\\s+")) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            listener.onResult(new RecognizerResult(new JSONObject().put("sn", 1).put("ls", false)
                    .put("ws", ws).toString()), false);
            listener.onResult(new RecognizerResult(new JSONObject().put("sn", 2).put("ls", true)
                    .put("ws", new JSONArray()).toString()), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
