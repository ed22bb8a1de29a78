/*
 * Acts as the shared TextWatcher of a set of text fields and tells an InputListener, on each
 * check, whether every field has non-blank text. Fields can be added after construction, and each
 * change in any field runs a full check over all of them.
 */
package com.galbevel.wenwen.common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tells a listener whether all watched fields hold text (surrounding blanks do not count). It
 * reports on check() and after every change of any field; checkInput checks at once.
 */
public class InputChecker extends TextWatcherAdapter {

    private final InputListener mListener;
    private final List<TextView> mViews = new ArrayList<>();

    public InputChecker(InputListener listener, TextView... views) {
        mListener = listener;
        add(views);
    }

    public static void checkInput(InputListener listener, TextView... views) {
        // The checker stays registered on the fields, so after this first report the listener is
        // also told on every later edit.
        new InputChecker(listener, views).check();
    }

    /** Watches more fields; they count from the next check on. */
    public void add(TextView... views) {
        // A field passed twice is watched twice, so each of its changes runs two checks with the
        // same result.
        Collections.addAll(mViews, views);
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
    }

    public void check() {
        // With no fields the loop never runs and the listener is told true.
        boolean allInput = true;
        for (TextView view : mViews) {
            if (TextUtils.isEmpty(UIHelper.getInput(view))) {
                allInput = false;
                // One blank field settles the answer, so the remaining fields are not read.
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
