package com.galbevel.wenwen.common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

/**
 * Tells a listener whether all watched fields hold text (surrounding blanks do not count). It
 * reports once at once and then after every change of any field.
 */
public class InputChecker extends TextWatcherAdapter {

    private final InputListener mListener;
    private final TextView[] mViews;

    private InputChecker(InputListener listener, TextView... views) {
        mListener = listener;
        mViews = views;
    }

    public static void checkInput(InputListener listener, TextView... views) {
        InputChecker checker = new InputChecker(listener, views);
        for (TextView view : views) {
            view.addTextChangedListener(checker);
        }
        checker.check();
    }

    private void check() {
        boolean allInput = true;
        for (TextView view : mViews) {
            if (TextUtils.isEmpty(UIHelper.getInput(view))) {
                allInput = false;
                break;
            }
        }
        mListener.allFieldInput(allInput);
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    public interface InputListener {
        void allFieldInput(boolean allInput);
    }
}
