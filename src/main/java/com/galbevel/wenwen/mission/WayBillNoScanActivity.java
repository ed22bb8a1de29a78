/*
 * Lets the user confirm a waybill by entering its number, then opens the matching mission detail.
 * start() passes the expected number and a task id as extras, which getId() and getCurrentTaskId()
 * read back. The input box takes only ASCII letters, digits and line breaks, up to 21 characters,
 * and nothing happens until the text ends with a line feed. At that point the trimmed text is
 * compared with the expected number. A mismatch shows a toast and clears the box. A match opens
 * MissionDetailActivity with the task id and closes this screen.
 */
package com.galbevel.wenwen.mission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.ToastUtil;

public class WayBillNoScanActivity extends BaseActivity implements TextWatcher {
    /**
     * Marks the end of an entry; afterTextChanged ignores any text that does not end with it.
     */
    private static final String ENTER = "\n";
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.edit_scan_result)
    EditText mEditScanResult;
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_TASK_ID = "KEY_TASK_ID";
    /**
     * Both filters on mEditScanResult use this cap, so they must get the same value.
     */
    private static final int MAX_WAYBILL_NO_LENGTH = 21;

    /**
     * Both extras are needed: id is compared against the input and taskId is passed to the next
     * screen.
     */
    public static void start(Activity activity, String id, String taskId) {
        Intent i = new Intent(activity, WayBillNoScanActivity.class);
        i.putExtra(KEY_ID, id);
        i.putExtra(KEY_TASK_ID, taskId);
        activity.startActivity(i);
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_way_bill_no_scan;
    }

    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        // Registered before the filters are set, so afterTextChanged sees each change that the
        // filters let through.
        mEditScanResult.addTextChangedListener(this);
        mTvNo.setText(getString(R.string.holder_waybill_no, getId()));
        mTvNo.requestFocus();
        // Filters run in order, and the second one gets the first one's output. Pasting 21 letters
        // into an empty box passes the LengthFilter whole. The tail filter then sees 0 - 0 + 21 ==
        // 21 with a non-whitespace last character and keeps only the first 20.
        mEditScanResult.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (MAX_WAYBILL_NO_LENGTH), new TailCharOnlyWhitespaceFilter(MAX_WAYBILL_NO_LENGTH)});
        // ACCEPTABLE_CHARS includes \r and \n, so a line feed can still arrive and trigger the
        // check.
        mEditScanResult.setKeyListener(DigitsKeyListener.getInstance(ACCEPTABLE_CHARS));
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy/paste bar appears.
        mEditScanResult.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Focus was moved to mTvNo above, and the soft keyboard is hidden here, so the box is not
        // opened for typing on entry.
        SystemSettingsUtil.hideKeyboard(mTvNo);
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.way_bill_no_scan_str);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            String str = s.toString();
            if (str.endsWith(ENTER)) {
                String id = getId();
                // trim() drops the trailing line feed, and any \r or surrounding spaces, before
                // comparing. For example "AB12\r\n" becomes "AB12".
                str = str.trim();
                // A missing expected id counts as a mismatch. clear() fires afterTextChanged again
                // with empty text, which the isEmpty check above ignores.
                if (TextUtils.isEmpty(id) || !str.equals(id)) {
                    ToastUtil.showToast(getString(R.string.way_bill_no_disaccord));
                    s.clear();
                } else {
                    String taskId = getCurrentTaskId();
                    if (!TextUtils.isEmpty(taskId)) {
                        // finish() after starting the detail screen means Back does not return to
                        // this scan screen.
                        MissionDetailActivity.start(this, taskId);
                        finish();
                    }
                }
            }
        }
    }

    private String getId() {
        Intent i = getIntent();
        // Returns null if there is no intent or the extra was never put.
        return i != null ? i.getStringExtra(KEY_ID) : null;
    }

    private String getCurrentTaskId() {
        Intent i = getIntent();
        return i != null ? i.getStringExtra(KEY_TASK_ID) : null;
    }

    private static final String ACCEPTABLE_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\r\n";

    /**
     * Applies two rules. When an edit would fill the box exactly, its last character must be
     * whitespace. A lone whitespace character cannot start an empty box.
     */
    private static class TailCharOnlyWhitespaceFilter implements InputFilter {
        private int mMax;

        public TailCharOnlyWhitespaceFilter(int maxLength) {
            mMax = maxLength;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            int length = source.length();
            if (length > 0) {
                // The length after the edit is the current length, minus the replaced span, plus
                // the inserted length. For example, with 20 characters present, appending "X"
                // gives 20 - 0 + 1 = 21, so "X" is dropped and the last slot is left for the line
                // break.
                if (dest.length() - (dend - dstart) + length == mMax
                        && !Character.isWhitespace(source.charAt(length - 1))) {
                    // 如果输入内容长度和即将输入内容长度一致, 且结尾字符不是空格
                    // 那么截去结尾字符

                    return source.subSequence(start, end - 1);
                } else if (dest.length() == 0 && source.length() == 1 &&
                        Character.isWhitespace(source.charAt(0))) {
                    // 首字符不能是空格

                    return "";
                }
            }

            // Null tells the framework to accept the source unchanged.
            return null;
        }
    }
}
