/*
 * Bottom-sheet dialog that drives a caller-supplied speech recognizer from a press-and-hold voice
 * button and relays recognized text to an OnRecognizerListener. A long press starts a listening
 * session and moving off the button stops it. The dialog is itself the recognizer's callback,
 * turning volume, event, error and result callbacks into prompt text. Partial results are parsed
 * from JSON, trimmed and forwarded. The prompt returns to its hold-to-speak text each time the
 * dialog is shown and when the last result arrives.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.umeng.analytics.MobclickAgent;
import com.selnotor.cavalier.commonui.view.StrongBottomSheetDialog;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : the dialog of speech recognizer.
 * </pre>
 */
public class SpeechRecognizerDialog extends StrongBottomSheetDialog
        implements RecognizerListener, MyImageView.OnAwayViewListener, View.OnLongClickListener {

    private static final String TEXT_ERROR_NETWORK = "请检查网络设置";
    private static final String TEXT_HOLD_TO_SPEAK = "按住说话";
    private static final String TEXT_RECORDING     = "正在录入...";
    private static final String TEXT_RECOGNIZING   = "正在识别...";

    private TextView mTextPrompt;
    private MyImageView mBtnVoice;

    private SpeechRecognizer mSpeechRecognizer;
    private OnRecognizerListener mOnRecognizerListener;

    public SpeechRecognizerDialog(@NonNull Context context, @NonNull SpeechRecognizer speechRecognizer) {
        super(context);
        setContentView(R.layout.dialog_speech_recognizer);
        mTextPrompt = (TextView) findViewById(R.id.text_prompt);
        mBtnVoice = (MyImageView) findViewById(R.id.btn_voice);

        // The "timeout" parameter is set on the caller's recognizer instance itself, before any
        // session is started from this dialog.
        mSpeechRecognizer = speechRecognizer;
        mSpeechRecognizer.setParameter("timeout", "2000");

        mBtnVoice.setOnAwayViewListener(this);
        mBtnVoice.setOnLongClickListener(this);

        // Resetting on every show clears any error or progress text left over from the previous
        // session.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mTextPrompt.setText(TEXT_HOLD_TO_SPEAK);
            }
        });
    }

    /**
     * Called when the finger moves off the voice button; it ends the current capture.
     */
    @Override public void onAwayView() {
        mSpeechRecognizer.stopListening();
    }

    /**
     * Any running session is cancelled first, so startListening always begins a fresh one with
     * this dialog as callback. Returning false leaves the long click unconsumed.
     */
    @Override public boolean onLongClick(View v) {
        MobclickAgent.onEvent(getContext(), "ifly", UMengEventHelper.getEventAttribute());

        if (mSpeechRecognizer.isListening())
            mSpeechRecognizer.cancel();
        mSpeechRecognizer.startListening(this);
        return false;
    }

    /**
     * Any volume callback means audio is being captured, so the prompt switches to the recording
     * text; the level value itself is ignored.
     */
    @Override public void onVolumeChanged(int volume, byte[] bytes) {
        mTextPrompt.setText(TEXT_RECORDING);
    }

    @Override public void onBeginOfSpeech() {
        if (null != mOnRecognizerListener)
            mOnRecognizerListener.onRecordStart();
    }

    @Override public void onEndOfSpeech() { }

    @Override public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // A result flagged as last only resets the prompt; its text is not parsed or forwarded.
        if (isLast) {
            mTextPrompt.setText(TEXT_HOLD_TO_SPEAK);
        } else if (null != recognizerResult) {
            String text = parseVoice(recognizerResult.getResultString());
            JLog.d(SpeechRecognizerDialog.class, "onResult: " + text);
            text = text.trim();
            // Trimmed text that is empty or is only the full-width period "。" is dropped, so
            // punctuation-only fragments never reach the listener.
            if (!TextUtils.isEmpty(text) && !"。".equals(text) && null != mOnRecognizerListener)
                mOnRecognizerListener.onResult(text);
        }
    }

    @Override public void onError(SpeechError speechError) {
        JLog.e(SpeechRecognizerDialog.class, "onError: " + speechError);
        int code = speechError.getErrorCode();
        // These three error codes share the network-settings prompt; any other code shows the
        // recognizer's own error description.
        if (code == 20001 || code == 20002 || code == 20003)
            mTextPrompt.setText(TEXT_ERROR_NETWORK);
        else
            mTextPrompt.setText(speechError.getErrorDescription());
    }

    @Override public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        // Only event type 22003 is handled; it switches the prompt to the recognizing text.
        if (eventType == 22003)
            mTextPrompt.setText(TEXT_RECOGNIZING);
    }

    public void setOnRecognizerListener(OnRecognizerListener onRecognizerListener) {
        mOnRecognizerListener = onRecognizerListener;
    }

    /**
     * 解析语音结果
     */
    private String parseVoice(String str) {
        // Concatenates the first candidate word of every segment in order. For example,
        // {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好", and an empty ws list yields
        // an empty string.
        Gson gson = new Gson();
        Voice voiceBean = gson.fromJson(str, Voice.class);

        StringBuilder sb = new StringBuilder();
        ArrayList<Voice.WSBean> ws = voiceBean.ws;
        for (Voice.WSBean wsBean : ws) {
            String word = wsBean.cw.get(0).w;
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * onRecordStart fires when the recognizer reports the beginning of speech; onResult fires once
     * per non-empty partial result.
     */
    public static interface OnRecognizerListener {
        void onResult(String text);
        void onRecordStart();
    }

    /**
     * Gson target mirroring the result JSON: ws holds the segments, each segment's cw holds
     * candidates, and each candidate's w is the word text.
     */
    public class Voice {
        public ArrayList<WSBean> ws;
        public class WSBean {
            public ArrayList<CWBean> cw;
        }
        public class CWBean {
            public String w;
        }
    }
}
