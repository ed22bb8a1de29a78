/*
 * Screen for signing waybills either one number at a time or as a batch picked from a list. A
 * number arrives by typing, by the A button or by a barcode scan. A trailing newline in the input
 * triggers sign when the sign button is enabled, and the button needs at least 8 characters.
 * Signing and searching go to the injected PresenterWaybillSign, and the IUIWaybillSignContract
 * methods here update the screen with a success toast, the more button, the list of unsigned
 * waybills or a cleared input. Row check boxes and the check-all box are kept in step through the
 * adapter's checked-count listener.
 */
package com.galbevel.wenwen.module.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.adapter.AdapterSearchResult;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIWaybillSignContract;
import com.galbevel.wenwen.module.sign.presenter.PresenterWaybillSign;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.ScanEditText;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.view.EasyTextView;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;
import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WaybillSignActivity extends PdaBaseBindPresentActivity<PresenterWaybillSign>
    implements IUIWaybillSignContract, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.scanEdit_sign)
    ScanEditText mScanEditText;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.btn_more)
    EasyTextView mBtnMore;
    @BindView(R.id.btn_sign)
    TextView mBtnSign;
    @BindView(R.id.background_strip)
    View mBgStrip;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.check_all)
    AppCompatCheckBox mCheckAll;
    @BindView(R.id.btn_sign_oneKey)
    EasyTextView mBtnSignOneKey;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.sign_area)
    View mSignArea;

    /**
     * Adapter over mSearchResult. Every edit of the input clears its data, and showSearchResult
     * replaces it.
     */
    AdapterSearchResult mAdapter;
    List<WaybillInfo> mSearchResult;

    /**
     * Set by WaybillSignActivity_MembersInjector. Presenter calls made before injection would find
     * it null.
     */
    @Inject
    PresenterWaybillSign mPresenterWaybillSign;

    public static void start(Context context) {
        Intent starter = new Intent(context, WaybillSignActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key only for A with non-empty input. Every other key, and A
        // on empty input, goes to the default handling.
        boolean result = false;
        String input = mScanEditText.getText();

        //按下该键时在输入末尾追加换行，由输入监听触发签收
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && !TextUtils.isEmpty(input)) {
            UIHelper.setText(mScanEditText.getEdit(), input + "\n");
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Registered only on mCheckAll: toggling it checks or clears every row in the adapter.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mAdapter.checkAll(isChecked);
    }

    @Override
    public PresenterWaybillSign getPresenter() {
        return mPresenterWaybillSign;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled here; other request codes get just the super call.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && !TextUtils.isEmpty(result.getContents())) {
                    String scanResult = result.getContents();
                    // Cuts scans to 21 characters, the same limit setInputLength applies to typed
                    // input. For example, a 25-character code keeps its first 21.
                    if (scanResult.length() > 21) {
                        scanResult = scanResult.substring(0, 21);
                    }

                    mScanEditText.setText(scanResult);

                    // Signs at once without checking whether the sign button is enabled, so the
                    // 8-character rule does not apply to scans.
                    sign();
                }
            }
        }
    }

    @Override
    public void onSignSuccess() {
        showFullScreenWidthToastSuccess(R.string.waybill_sign_success);
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_SUCCESS);
    }

    @Override
    public void showSearchResult(List<WaybillInfo> searchResult) {
        // Hides the more button and shows the list. The check-all and one-key area appears only
        // when there is at least one result, and the label shows the count.
        UIHelper.setGone(mBtnMore);
        showSignArea(!searchResult.isEmpty());
        UIHelper.setVisible(mRecyclerView);
        mAdapter.updateList(searchResult);
        mLabel.setText(getString(R.string.user_unSign_waybill_count, searchResult.size()));
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_waybill_sign;
    }

    @Override
    protected void initActivity(View view) {
        ButterKnife.bind(this, view);
        setTitle(R.string.express_sign);

        mScanEditText.setHint(getString(R.string.hint_waybill_no));
        if (!CameraUtil.hasCamera(this)) {
            mScanEditText.hideScanButton();
        }
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean isInput) {
                // The sign button's state depends only on length: at 8 characters or more it is
                // enabled, below 8 it is disabled.
                mBtnSign.setEnabled(mScanEditText.getText().length() >= 8);
            }
        }, mScanEditText.getEdit());
        mScanEditText.setInputLength(21);
        // Accepts only ASCII letters and digits plus carriage return and newline, so the newline
        // appended by onKeyDown still reaches the watcher below.
        mScanEditText.setDigits("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\r\n");
        mScanEditText.setOnScanButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.startScan(WaybillSignActivity.this);
            }
        });

        mScanEditText.getEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the whole results area and empties the list, so a stale list
                // never sits under a new number.
                UIHelper.setGone(mBgStrip, mLabel, mBtnMore, mCheckAll, mBtnSignOneKey, mRecyclerView);
                //把搜索结果清掉
                if (!mAdapter.getData().isEmpty()) {
                    mAdapter.clear();
                }

                // A trailing newline on input longer than one character is removed and treated as
                // submit. For example, "12345678\n" becomes "12345678" and is signed, while a lone
                // "\n" is left alone. The delete fires this watcher again, but the text then has
                // no trailing newline, so sign is not called twice.
                if (s.length() > 1 && (s.charAt(s.length() - 1) == '\n')) {
                    s.delete(s.length() - 1, s.length());

                    // Signs only when the button is enabled, so input the button would refuse is
                    // stripped of its newline but not submitted.
                    if (mBtnSign.isEnabled()) {
                        sign();
                    }
                }
            }
        });

        mSearchResult = new ArrayList<>();
        mAdapter = new AdapterSearchResult(mSearchResult);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_search, R.string.empty_associate_search));

        // Keeps check-all in line with the rows: it is checked when every signable row is checked
        // and cleared otherwise. The listener is detached while check-all is set so
        // onCheckedChanged does not call checkAll and overwrite the selection. For example, with 5
        // signable rows, checking all 5 ticks check-all, and unchecking one leaves 4 checked while
        // check-all clears.
        mAdapter.setOnCheckedCountChangedListener(new AdapterSearchResult.OnCheckedCountChangedListener() {
            @Override
            public void onCheckedCountChanged(int checkedCount) {
                mBtnSignOneKey.setText(getString(R.string.sign_oneKey, checkedCount));
                // The one-key button shows the checked count in its text and is enabled only when
                // that count is above zero.
                mBtnSignOneKey.setEnabled(checkedCount != 0);

                if (checkedCount != 0 && checkedCount == mAdapter.getSianableCount()) {
                    if (!mCheckAll.isChecked()) {
                        mCheckAll.setOnCheckedChangeListener(null);
                        mCheckAll.setChecked(true);
                        mCheckAll.setOnCheckedChangeListener(WaybillSignActivity.this);
                    }
                } else if (checkedCount != mAdapter.getSianableCount() && mCheckAll.isChecked()) {
                    mCheckAll.setOnCheckedChangeListener(null);
                    mCheckAll.setChecked(false);
                    mCheckAll.setOnCheckedChangeListener(WaybillSignActivity.this);
                }
            }
        });

        mCheckAll.setOnCheckedChangeListener(this);
    }

    /**
     * Shows or hides the check-all box, one-key button, divider and sign area together.
     */
    private void showSignArea(boolean showSignArea) {
        if (showSignArea) {
            UIHelper.setVisible(mCheckAll, mBtnSignOneKey, mDivider, mSignArea);
        } else {
            UIHelper.setGone(mCheckAll, mBtnSignOneKey, mDivider, mSignArea);
        }
    }

    @Override
    public void showMoreButton() {
        // Shows the label, more button and strip, then hides the soft keyboard.
        UIHelper.setVisible(mLabel, mBtnMore, mBgStrip);
        mLabel.setText(R.string.user_unSign_waybill);

        hideSoftKeyboard();
    }

    @Override
    public void clearWaybillNo() {
        mScanEditText.setText("");
    }

    @OnClick(R.id.btn_more)
    public void associateSearch() {
        // Records the analytics event before asking the presenter for the search.
        MobclickAgent.onEvent(WaybillSignActivity.this, "sign_more", UMengEventHelper.getEventAttribute());
        mPresenterWaybillSign.associateSearch(true);
    }

    @OnClick(R.id.btn_sign)
    public void sign() {
        // Signs the current input as a single number; the scan result and the newline path in the
        // watcher also call this.
        mPresenterWaybillSign.sign(mScanEditText.getText());
    }

    @OnClick(R.id.btn_sign_oneKey)
    public void signBatch() {
        // Signs all waybill numbers currently checked in the adapter in a single presenter call.
        mPresenterWaybillSign.sign(mAdapter.getCheckedWaybillNos());
    }
}
