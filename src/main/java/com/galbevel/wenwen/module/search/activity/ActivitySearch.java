/*
 * Drives a waybill search screen where the text typed in the title bar's input, a tapped history
 * chip, a chosen phone suggestion, the keyboard search action and a scan result all end in
 * onRightButtonClick, which hands the input to the presenter. The presenter answers through the
 * contract callbacks, filling the history chips, the result list and the suggestion popup. The
 * result adapter and the select-all checkbox keep each other in step, and the checked waybill
 * numbers go to the presenter's sign call. initTitleBar must run before the popup and the input
 * checker are set up, since both use mTitleView and mEditSearch.
 */
package com.galbevel.wenwen.module.search.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.adapter.AdapterSearchResult;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUISearchContract;
import com.galbevel.wenwen.module.search.presenter.PresenterSearch;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.LoadingView;
import com.galbevel.wenwen.widget.ScanEditText;
import com.galbevel.wenwen.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;
import com.selnotor.cavalier.commonui.view.OnScrollToBottomListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivitySearch extends PdaBaseBindPresentActivity<PresenterSearch> implements TextWatcher,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        IUISearchContract {

    /**
     * Request code passed to the scanner and matched in onActivityResult, so only this screen's
     * scan result fills the search field.
     */
    private static final int REQ_SCAN = 732;
    /**
     * Intent extra read in initActivity; when true, the screen opens the scanner as soon as setup
     * finishes.
     */
    private static final String KEY_SCAN_FIRST = "KEY_SCAN_FIRST";

    public static void start(Context pContext) {
        final Intent starter = new Intent(pContext, ActivitySearch.class);
        pContext.startActivity(starter);
    }

    /**
     * Same as start, but sets KEY_SCAN_FIRST so that initActivity clicks the scan button once
     * everything is wired.
     */
    public static void startScanFirst(Context pContext) {
        final Intent starter = new Intent(pContext, ActivitySearch.class);
        starter.putExtra(KEY_SCAN_FIRST, true);
        pContext.startActivity(starter);
    }

    @BindView(R.id.layout_history)
    FlexboxLayout mLayoutHistory;
    @BindView(R.id.recycler_search)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_sign)
    View mLayoutSign;
    @BindView(R.id.btn_sign_oneKey)
    TextView mBtnSign;
    @BindView(R.id.check_all)
    CheckBox mCheckAll;

    @Inject
    PresenterSearch mPresenter;

    private TitleView mTitleView;
    EditText mEditSearch;
    AdapterSearchResult mAdapter;
    EmptyView mEmptyView;
    LoadingView mLoadingView;
    /**
     * Backed by mAssociatePhoneList, so clear and addAll on the adapter change that list, and
     * onItemClick can read the chosen number from it by position.
     */
    ArrayAdapter<String> mAssociatePhoneAdapter;
    List<String> mAssociatePhoneList = new ArrayList<>();
    /**
     * Suggestion popup anchored to the title bar and filled by loadAssociatePhoneSuccess.
     */
    ListPopupWindow mListPopupWindow;
    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    @Override
    public PresenterSearch getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initActivity(View pView) {
        // Binding comes first because mCheckAll, mRecyclerView and mBtnSign are used right below.
        ButterKnife.bind(this, pView);
        initTitleBar();
        mScanFirst = getIntent().getBooleanExtra(KEY_SCAN_FIRST, false);
        mCheckAll.setOnCheckedChangeListener(this);
        mLoadingView = new LoadingView(this);
        mEmptyView = new EmptyView(this, R.drawable.empty_search, R.string.empty_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {

            }
        });

        // The adapter starts empty; rows arrive through showSearchResult and onLoadListSuccess.
        mAdapter = new AdapterSearchResult(new ArrayList<WaybillInfo>());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(mEmptyView);
        // Keeps select-all in step with the rows: with 3 signable rows, checking all 3 turns the
        // box on, and unchecking one (2 of 3) turns it off. With 0 checked and 0 signable, neither
        // branch runs, so the box keeps its state. The listener is detached around setChecked so
        // that onCheckedChanged does not call checkAll and re-check or clear every row.
        mAdapter.setOnCheckedCountChangedListener(new AdapterSearchResult.OnCheckedCountChangedListener() {
            @Override
            public void onCheckedCountChanged(int pCheckedCount) {
                // The label shows the current count, and the button stays disabled while nothing
                // is checked.
                mBtnSign.setText(getString(R.string.sign_oneKey, pCheckedCount));
                mBtnSign.setEnabled(pCheckedCount != 0);
                if (pCheckedCount != 0 && pCheckedCount == mAdapter.getSianableCount()) {
                    if (!mCheckAll.isChecked()) {
                        mCheckAll.setOnCheckedChangeListener(null);
                        mCheckAll.setChecked(true);
                        mCheckAll.setOnCheckedChangeListener(ActivitySearch.this);
                    }
                } else if (pCheckedCount != mAdapter.getSianableCount() && mCheckAll.isChecked()) {
                    mCheckAll.setOnCheckedChangeListener(null);
                    mCheckAll.setChecked(false);
                    mCheckAll.setOnCheckedChangeListener(ActivitySearch.this);
                }
            }
        });

        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPopupWindow.setAnchorView(mTitleView);
        mAssociatePhoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAssociatePhoneList);
        mListPopupWindow.setAdapter(mAssociatePhoneAdapter);
        // Picking a suggestion puts the number in the field with the cursor at its end, closes the
        // popup and searches at once.
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView pAdapterView, View pView, int pPosition, long pId) {
                String phone = mAssociatePhoneList.get(pPosition);
                mEditSearch.setText(phone);
                mEditSearch.setSelection(phone.length());
                mListPopupWindow.dismiss();
                onRightButtonClick();
            }
        });
        // Whenever InputChecker reports false for mEditSearch, the screen falls back to history:
        // the presenter reloads it and the sign bar is hidden.
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean conform) {
                if (!conform) {
                    mPresenter.loadSearchHistory();
                    mLayoutSign.setVisibility(View.GONE);
                }
            }
        }, mEditSearch);
        // Placed last so that the scan starts only after every view and listener above exists.
        if (mScanFirst) {
            mTitleView.getScanEditText().getScanButton().performClick();
        }
    }

    private void initTitleBar() {
        mTitleView = new TitleView(this);
        mTitleView.setTitleMode(TitleView.TitleMode.MODE_INPUT);
        mTitleView.setOnButtonClickListener(new TitleView.OnButtonClickListener() {
            @Override
            public void onButtonClick(int pWhichButton) {
                // The back button goes back, the right button searches, and any other button
                // starts a scan.
                if (pWhichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                    onBackButtonClick();
                } else if (pWhichButton == TitleView.OnButtonClickListener.BUTTON_RIGHT) {
                    onRightButtonClick();
                } else {
                    onScanButtonClick();
                }
            }
        });
        // Devices without a camera get no scan button, which leaves typing, history and
        // suggestions as the only inputs.
        if (!CameraUtil.hasCamera(this)) {
            mTitleView.hideScanButton();
        }
        mTitleView.setHint(R.string.hint_search);
        mTitleView.setRightText(R.string.search);
        mTitleView.getScanEditText().setBackgroundResource(R.drawable.shape_bg_search_edit);
        mTitleView.getScanEditText().setScanButtonPosition(ScanEditText.ScanButtonPosition.LEFT);
        mEditSearch = mTitleView.getEditText();
        // Input is capped at 20 characters and limited to the characters in R.string.pwd_pattern;
        // DigitsKeyListener is also an InputFilter, so it can sit in this array.
        mEditSearch.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                DigitsKeyListener.getInstance(getString(R.string.pwd_pattern))
        });
        // The activity's own afterTextChanged schedules the phone-suggestion lookup.
        mEditSearch.addTextChangedListener(this);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setSingleLine();
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView pTextView, int pActionId, KeyEvent pKeyEvent) {
                // IME_NULL is what the Enter key on a hardware keyboard sends, so both the
                // soft-keyboard action and Enter run a search.
                if (pActionId == EditorInfo.IME_ACTION_SEARCH || pActionId == EditorInfo.IME_NULL) {
                    onRightButtonClick();
                    return true;
                }
                return false;
            }
        });
        setCustomTitleBar(mTitleView);
        // 50 dp converted to pixels; for example, 100 px at a density of 2.
        mTitleView.getLayoutParams().height = ScreenUtil.dp2px(50f);
    }

    protected void onBackButtonClick() {
        hideSoftKeyboard();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BUTTON_A searches only when the field holds text; an empty field leaves the key
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && mEditSearch.getText().length() > 0) {
            onRightButtonClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onRightButtonClick() {
        // The single exit of every search path; the second argument is always true here.
        mPresenter.search(UIHelper.getInput(mEditSearch), true);
    }

    protected void onScanButtonClick() {
        UIHelper.startScan(this, REQ_SCAN);
    }

    /**
     * An empty list shows the empty-history text and removes any old chips. Otherwise the chips
     * are rebuilt, one clickable TextView per entry, whose clicks reach onClick, and the result
     * list is hidden so the history shows.
     */
    @Override
    public void showSearchHistory(List<String> pList) {
        if (pList.isEmpty()) {
            findViewById(R.id.text_empty_history).setVisibility(View.VISIBLE);
            if (mLayoutHistory.getChildCount() != 0) {
                mLayoutHistory.removeAllViews();
            }
        } else {
            findViewById(R.id.text_empty_history).setVisibility(View.GONE);
            mLayoutHistory.removeAllViews();
            for (String history : pList) {
                TextView tv = new TextView(this);
                tv.setText(history);
                tv.setBackgroundResource(R.drawable.selector_search_history);
                tv.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_4c_white));
                tv.setOnClickListener(this);
                mLayoutHistory.addView(tv);
            }
            mRecyclerView.setVisibility(View.GONE);
        }
        // Runs in both branches, so returning to history always drops old results and their check
        // marks.
        mAdapter.clear();
        mAdapter.checkAll(false);
    }

    @Override
    public void showEmptyView(boolean pShowEmptyView) {

    }

    @Override
    public void onClick(View pView) {
        // In this class, only the history chips register this listener; the chip's text becomes
        // the query, with the cursor at the end.
        if (pView instanceof TextView) {
            mEditSearch.setText(((TextView) pView).getText());
            mEditSearch.setSelection(UIHelper.getInput(mEditSearch).length());
            onRightButtonClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean pIsChecked) {
        // The select-all box checks or unchecks every row through the adapter, which then reports
        // the new count back to the listener set in initActivity.
        mAdapter.checkAll(pIsChecked);
    }

    @OnClick(R.id.btn_sign_oneKey)
    public void sign() {
        MobclickAgent.onEvent(this, "sign_batch", UMengEventHelper.getEventAttribute());
        // Sends the numbers of the checked rows only; the button is disabled while the count is
        // zero.
        mPresenter.sign(mAdapter.getCheckedWaybillNos());
    }

    @Override
    public void showSearchResult(List<WaybillInfo> pWaybillInfoList) {

        MobclickAgent.onEvent(this, "entry_search", UMengEventHelper.getEventAttribute());
        hideSoftKeyboard();
        // The sign bar shows only when the search found at least one waybill.
        if (!pWaybillInfoList.isEmpty()) {
            mLayoutSign.setVisibility(View.VISIBLE);
        } else {
            mLayoutSign.setVisibility(View.GONE);
        }
        // If showSearchHistory hid the list, it fades back in; visibility is set at animation
        // start so the list is drawn during the fade, and alpha animates to 1 from its current
        // value.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator pAnimation) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }).start();
        }
        // The adapter's list is replaced by the new results whether or not the fade ran.
        mAdapter.updateList(pWaybillInfoList);
    }

    @OnClick(R.id.image_clear)
    public void clearSearchHistory() {
        mPresenter.clearSearchHistory();
    }

    /**
     * Created during construction, so it posts to that thread's looper; it is used only to delay
     * the phone lookup.
     */
    Handler mHandler = new Handler();
    /**
     * A single reusable task, so removeCallbacks can cancel a pending lookup before a new one is
     * posted.
     */
    AssociatePhoneTask mAssociatePhoneTask = new AssociatePhoneTask();
    boolean mScanFirst;

    /**
     * Asks the presenter for phone numbers matching the typed digits.
     */
    private class AssociatePhoneTask implements Runnable {
        public String key;

        @Override
        public void run() {
            mPresenter.associatePhone(key);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence pCharSequence, int pStart, int pCount, int pAfter) {

    }

    @Override
    public void onTextChanged(CharSequence pCharSequence, int pStart, int pBefore, int pCount) {

    }

    @Override
    public void afterTextChanged(Editable pEditable) {
        // Each edit cancels any pending lookup, and a new one is posted only when the text is
        // exactly 4 digits. Typing 1, 3, 8, 8 posts a lookup for "1388" that runs 800 ms later; a
        // fifth digit typed before then cancels it and posts nothing.
        mHandler.removeCallbacks(mAssociatePhoneTask);
        if (pEditable.length() == 4 && TextUtils.isDigitsOnly(pEditable)) {
            mAssociatePhoneTask.key = pEditable.toString();
            mHandler.postDelayed(mAssociatePhoneTask, 800);
        }
    }

    /**
     * The old suggestions are replaced before the popup opens, so it never mixes results from two
     * lookups.
     */
    @Override
    public void loadAssociatePhoneSuccess(List<String> pList) {
        mAssociatePhoneAdapter.clear();
        mAssociatePhoneAdapter.addAll(pList);
        mListPopupWindow.show();
    }

    @Override
    public void onSignSuccess() {
        showToast(R.string.waybill_sign_success);
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_SUCCESS);
    }

    @Override
    public void showRefreshingUI(boolean pShowRefreshingUI) {

    }

    @Override
    public void showLoadingMoreUI(boolean pShowLoadingMoreUI) {
        // The footer shows mLoadingView in its loading state while more rows load, and is removed
        // otherwise.
        if (pShowLoadingMoreUI) {
            mLoadingView.onLoading();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void showNoMoreDataUI(boolean pShow) {
        // The same footer view is reused in its completed state to mark the end of the data.
        if (pShow) {
            mLoadingView.onComplete();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void enablePullDownRefresh(boolean pEnable) {

    }

    @Override
    public void onLoadListSuccess(List<WaybillInfo> pWaybillInfoList, int pTotal, boolean pLoadMore) {
        // The rows are replaced through updateList whether or not this was a load-more call.
        mAdapter.updateList(pWaybillInfoList);
    }

    @Override
    public void onLoadListFailed(String pErrMsg, boolean pLoadMore) {
        showToast(pErrMsg);
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Only the scan request is handled. Non-empty contents fill the field with the cursor at
        // the end and start a search; a null result or empty contents leave the field unchanged.
        if (pRequestCode == REQ_SCAN) {
            IntentResult result = IntentIntegrator.parseActivityResult(pRequestCode, pResultCode, pData);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                mEditSearch.setText(result.getContents());
                mEditSearch.setSelection(UIHelper.getInput(mEditSearch).length());
                onRightButtonClick();
            }
        }
    }
}
