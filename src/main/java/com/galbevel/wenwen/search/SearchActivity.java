/*
 * Provides the waybill search screen. A keyword can come from the title-bar input, a tapped
 * history chip, a picked phone suggestion or a scanned code, and each of these ends in
 * `onRightButtonClick`, which hands the input to `SearchPresenter.search`. Typing exactly four
 * digits schedules a phone-suggestion lookup after 800 ms, and its results fill a popup under the
 * input. The presenter answers through the `SearchContract.View` methods: history becomes chips in
 * a flexbox, and results go into `SearchAdapter` while the list fades in. The presenter is created
 * in `onViewInflated` and loads saved history at once.
 */
package com.galbevel.wenwen.search;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.base.SimplifiedPermissionRequestActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.LoadingView;
import com.galbevel.wenwen.widget.TitleView;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;
import com.xiaoguy.commonui.view.OnScrollToBottomListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements PermissionRequestActivity.PermissionListener,
        TextWatcher, View.OnClickListener, SearchContract.View {

    /**
     * The scanner is started with this request code, and `onActivityResult` uses it to pick out
     * scan results.
     */
    private static final int REQ_SCAN = 0x2dc;
    private static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA
    };

    SearchPresenter mPresenter;
    List<String> mAssociatePhoneList = new ArrayList<>();
    /**
     * This single task is reused for every lookup. Its key is overwritten on each qualifying edit,
     * so only the latest four digits are sent.
     */
    AssociatePhoneTask mAssociatePhoneTask = new AssociatePhoneTask();
    /**
     * This handler delays and cancels the suggestion task on the thread that created the activity.
     */
    Handler mHandler = new Handler();
    EditText mEditSearch;
    LoadingView mLoadingView;
    @BindView(R.id.layout_history)
    FlexboxLayout mLayoutHistory;
    @BindView(R.id.recycler_search)
    RecyclerView mRecyclerView;
    SearchAdapter mAdapter;
    EmptyView mEmptyView;
    ListPopupWindow mListPopupWindow;
    ArrayAdapter<String> mAssociatePhoneAdapter;

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_INPUT;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        super.initTitleBar(titleView);

        // Devices without a camera get no scan button, so `onScanButtonClick` cannot be reached
        // there.
        if (!CameraUtil.hasCamera(this))
            titleView.hideScanButton();

        titleView.setHint(R.string.hint_search);
        titleView.setRightText(R.string.search);

        mEditSearch = titleView.getEditText();
        // Input is capped at 20 characters and limited to the characters in
        // `R.string.pwd_pattern`. Filters also apply to text set by code, so history, popup and
        // scan text are filtered too.
        mEditSearch.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                DigitsKeyListener.getInstance(getString(R.string.pwd_pattern))
        });
        mEditSearch.addTextChangedListener(this);

        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setSingleLine();
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key follows the same path as the right button. Returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRightButtonClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        mLoadingView = new LoadingView(this);
        mEmptyView = new EmptyView(this, R.drawable.empty_search, R.string.empty_search);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
            }
        });
        mAdapter = new SearchAdapter(new ArrayList<WaybillInfo>());
        // Once bound, the adapter shows `mEmptyView` whenever its list is empty.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(mEmptyView);

        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchoring to the input makes the suggestion popup open directly below it.
        mListPopupWindow.setAnchorView(mEditSearch);

        mAssociatePhoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                mAssociatePhoneList);
        mListPopupWindow.setAdapter(mAssociatePhoneAdapter);
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `mAssociatePhoneList` backs `mAssociatePhoneAdapter`, so the clicked position
                // indexes the same list the popup shows.
                String phone = mAssociatePhoneList.get(position);
                // `setText` fires `afterTextChanged`, which cancels any pending lookup unless the
                // new text is exactly four digits.
                mEditSearch.setText(phone);
                mEditSearch.setSelection(phone.length());

                mListPopupWindow.dismiss();
                onRightButtonClick();
            }
        });

        // The presenter is created only after the views are bound, because `loadSearchHistory` may
        // call `showSearchHistory` right away and touch `mLayoutHistory`.
        mPresenter = new SearchPresenter(this);
        mPresenter.loadSearchHistory();
    }

    @Override
    public void onLoadListSuccess(List<WaybillInfo> data, boolean isLoadMore) {
        // The adapter's whole list is replaced with `data`, and the `isLoadMore` flag is not used.
        mAdapter.updateList(data);
    }

    @Override
    public void onLoadListFailed(String errMsg, boolean isLoadMore) {
        showToast(errMsg);
    }

    @Override
    protected void onRightButtonClick() {
        mPresenter.search(UIHelper.getInput(mEditSearch));
    }

    @Override
    protected void onScanButtonClick() {
        // The scanner opens only after the camera permission is granted.
        requestPermissions(CAMERA_PERMISSION, new String[]{
                        getString(R.string.alert_request_camera_permission)
                }, false,
                new SimplifiedPermissionRequestActivity.OnPermissionGrantedListener() {
                    @Override
                    public void onGranted() {
                        UIHelper.startScan(SearchActivity.this, REQ_SCAN);
                    }
                });
    }

    @Override
    public void showRefreshingUI(boolean refreshing) {

    }

    @Override
    public void showLoadingMoreUI(boolean loadingMore) {
        // The same `LoadingView` serves as the footer for both the loading state and the
        // no-more-data state.
        if (loadingMore) {
            mLoadingView.onLoading();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void showNoMoreDataUI(boolean noMore) {
        if (noMore) {
            mLoadingView.onComplete();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void enablePullDownRefresh(boolean enable) {

    }

    @Override
    public void showEmptyView(boolean visible) {

    }

    @Override
    public void showSearchHistory(List<String> searchHistory) {
        // An empty list removes all existing chips. Otherwise one `TextView` per entry is added
        // after any chips already present.
        if (searchHistory.isEmpty() && mLayoutHistory.getChildCount() != 0) {
            mLayoutHistory.removeAllViews();
        } else {
            for (String history : searchHistory) {
                TextView tv = new TextView(this);
                tv.setText(history);
                tv.setBackgroundResource(R.drawable.selector_search_history);
                tv.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_4c_white));
                // The activity is the click listener for every chip, and `onClick` reads the
                // keyword back from the chip's text.
                tv.setOnClickListener(this);
                mLayoutHistory.addView(tv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any `TextView` routed here has its text copied into the input and is searched at once.
        if (v instanceof TextView) {
            mEditSearch.setText(((TextView) v).getText());
            // The cursor is placed at the end of the new text.
            mEditSearch.setSelection(UIHelper.getInput(mEditSearch).length());
            onRightButtonClick();
        }
    }

    @Override
    public void showSearchResult(List<WaybillInfo> searchResult) {
        hideSoftKeyboard();

        // The list fades in only while it is not visible. Visibility is set when the animation
        // starts, so the fade is seen.
        if (!(mRecyclerView.getVisibility() == View.VISIBLE)) {
            mRecyclerView.animate()
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
        mAdapter.updateList(searchResult);
    }

    @OnClick(R.id.text_clear_history)
    public void clearSearchHistory() {
        mPresenter.clearSearchHistory();
    }

    // 联想手机号
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit cancels the pending lookup, which debounces typing. For example, typing "1234"
        // schedules a lookup in 800 ms, and typing "5" before then removes it and does not
        // reschedule, because the length is now 5.
        mHandler.removeCallbacks(mAssociatePhoneTask);
        if (s.length() == 4 && TextUtils.isDigitsOnly(s)) {
            mAssociatePhoneTask.key = s.toString();
            mHandler.postDelayed(mAssociatePhoneTask, 800);
        }
    }

    @Override
    public void loadAssociatePhoneSuccess(List<String> list) {
        // `clear` and `addAll` on the `ArrayAdapter` also update `mAssociatePhoneList`, which
        // keeps the popup click positions in step.
        mAssociatePhoneAdapter.clear();
        mAssociatePhoneAdapter.addAll(list);
        mListPopupWindow.show();
    }

    /**
     * Runs on the handler after the debounce delay and asks the presenter for phones matching
     * `key`.
     */
    private class AssociatePhoneTask implements Runnable {

        public String key;

        @Override
        public void run() {
            mPresenter.associatePhone(key);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes are ignored. A null result or empty contents leave the
        // input unchanged.
        if (requestCode == REQ_SCAN) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                mEditSearch.setText(result.getContents());
                mEditSearch.setSelection(UIHelper.getInput(mEditSearch).length());
                onRightButtonClick();
            }
        }
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Opens the search screen from any context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

}
