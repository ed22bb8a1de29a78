/*
 * Shows the locally stored collection records for one sender, with a count subtitle,
 * pull-to-refresh, long-press delete, an add button in the title bar and an upload button. It is
 * the passive side of CollectionListContract: user actions go to the presenter, which calls the
 * View methods here to show dialogs, messages and list changes. onViewInflated wires the adapter
 * and listeners, then creates the presenter and starts loading. Callbacks that can arrive after
 * asynchronous work check checkAttached before touching views.
 */
package com.galbevel.wenwen.lanshou;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.widget.OnListEmptyListener;
import com.galbevel.wenwen.widget.SenderInfoSettingDialog;
import com.galbevel.wenwen.widget.SubTitleView;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CollectionListFragment extends BaseFragment implements CollectionListContract.View<CollectionData> {

    /**
     * Request code used when opening the single-record screen. The presenter compares a returned
     * result against this constant to recognise it.
     */
    public static final int REQUEST_COLLECTION_VOL = 97;
    @BindView(R.id.text_label_left)
    TextView mTextLabelLeft;
    @BindView(R.id.listView_collection)
    ListView mListView;
    @BindView(R.id.swipeToRefreshView)
    SwipeRefreshLayout mSwipeToRefreshView;
    @BindView(R.id.subtitle_collection)
    SubTitleView mSubTitle;
    @BindView(R.id.btn_upload)
    TextView mBtnUpload;
    /**
     * Created on the first showSenderInfoSettingDialog and reused afterwards, so its listeners are
     * attached only once. It is null until then, which the dismiss, clear and keyboard methods
     * check.
     */
    SenderInfoSettingDialog mSenderInfoSettingDialog;

    CollectionListContract.Presenter mPresenter;
    CollectionListAdapter mAdapter;

    public static void startFrom(SupportFragment supportFragment) {
        supportFragment.start(CollectionListFragment.newInstance());
    }

    public static CollectionListFragment newInstance() {
        return new CollectionListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lanshou_list;
    }

    @Override
    protected void onViewInflated(View view) {
        mTextLabelLeft.setText(R.string.lanshou_list);
        // Shows a zero count until the first load reports the real size.
        updateDataCount(0);
        mAdapter = new CollectionListAdapter(_mActivity);
        // The adapter calls this from getCount. The upload button is therefore disabled whenever
        // the list is empty and enabled once it holds records.
        mAdapter.setOnListEmptyListener(new OnListEmptyListener() {
            @Override
            public void onListEmpty(boolean isEmpty) {
                mBtnUpload.setEnabled(!isEmpty);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.handleItemLongClick(position);
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });

        mSwipeToRefreshView.setColorSchemeColors(ContextCompat.getColor(_mActivity,
                R.color.colorPrimary));
        // Pull-to-refresh reloads from the database. The spinner is stopped by
        // showLoadingUi(false), which the presenter calls when the load ends in success or
        // failure.
        mSwipeToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadData();
            }
        });

        // The presenter is created after the adapter and listeners exist, because loadData reports
        // back through updateList and showLoadingUi on this fragment.
        mPresenter = new CollectionListPresenter(this);
        mPresenter.loadData();
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.lanshou_vol);
        titleView.setRightImage(R.drawable.icon_list_add);
    }

    @Override
    protected void onRightButtonClick() {
        mPresenter.handleAddButtonClick();
    }

    @Override
    public void showSenderInfoSettingDialog() {
        // On confirm, the three entered fields go to the presenter for validation. On cancel, the
        // presenter only clears the input.
        if (mSenderInfoSettingDialog == null) {
            mSenderInfoSettingDialog = new SenderInfoSettingDialog(_mActivity,
                    new SenderInfoSettingDialog.OnSetSenderInfoCompleteListener() {
                        @Override
                        public void onSetInfoComplete(String contactName, String contactPhone, String senderAddress) {
                            mPresenter.handleDialogConfirmButtonClick(contactName, contactPhone, senderAddress);
                        }
                    });
            mSenderInfoSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mPresenter.handleSenderInfoSettingDialogCancel();
                }
            });
        }
        mSenderInfoSettingDialog.show();
    }

    @Override
    public void dismissSenderInfoSettingDialog() {
        if (mSenderInfoSettingDialog != null && mSenderInfoSettingDialog.isShowing()) {
            mSenderInfoSettingDialog.dismiss();
        }
    }

    @Override
    public void clearSenderInfo() {
        if (mSenderInfoSettingDialog != null) {
            mSenderInfoSettingDialog.clearInput();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        if (mSenderInfoSettingDialog != null) {
            // The keyboard is hidden through whichever view in the dialog currently has focus.
            // With no focused view nothing happens.
            View view = mSenderInfoSettingDialog.getCurrentFocus();
            if (view != null) {
                SystemSettingsUtil.hideKeyboard(view);
            }
        }
    }

    @Override
    public void showRemoveConfirmDialog(final int position) {
        // Deletion happens only after the user confirms. The captured position indexes the
        // presenter's list, which holds the same records in the same order as the adapter.
        showAlertDialog(R.string.alert_confirm_delete, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                mPresenter.removeData(position);
            }
        });
    }

    @Override
    public void showPhoneInvalidDialog() {
        // Confirming the invalid-phone warning continues with the entered phone anyway. The
        // presenter then runs the same single-sender check as for a valid phone.
        showAlertDialog(R.string.alert_telPhone_illegal_input, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                mPresenter.handleIgnorePhoneInvalid();
            }
        });
    }

    @Override
    public void showRemoveDataSuccess() {
        if (checkAttached()) {
            showSnackbarShort(R.string.alert_record_remove_success);
        }
    }

    @Override
    public void showLoadDataFailed() {
        if (checkAttached()) {
            showSnackbarShort(R.string.load_data_failed);
        }
    }

    @OnClick(R.id.btn_upload)
    public void onUploadButtonClick() {
        mPresenter.handleUploadButtonClick();
    }

    @Override
    public void showLoadingUi(boolean isShow) {
        if (checkAttached()) {
            if (isShow) {
                showProgressDialog(R.string.uploading_data);
            } else {
                dismissProgressDialog();
                mSwipeToRefreshView.setRefreshing(false);
            }
        }
    }

    @Override
    public void showAddWaybill(List<CollectionData> data, @NonNull String senderName,
                               @NonNull String senderPhone,
                               @NonNull String senderAddress) {
        // Opens the single-record screen for a result, passing the current records and sender
        // details. Its answer returns through onFragmentResult tagged with REQUEST_COLLECTION_VOL.
        CollectionFragment.startFromVOL(CollectionListFragment.this, REQUEST_COLLECTION_VOL, data,
                senderName, senderPhone, senderAddress);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Results are not interpreted here; the presenter filters them by request code.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void updateDataCount(int count) {
        if (checkAttached()) {
            mSubTitle.updateLabelNumber(count);
        }
    }

    @Override
    public void updateList(List<CollectionData> data) {
        if (checkAttached()) {
            mAdapter.setData(data);
            updateDataCount(data.size());
        }
    }

    @Override
    public void showUploadConfirmDialog() {
        showAlertDialog(R.string.alert_confirm_upload, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                mPresenter.uploadData();
            }
        });
    }

    @Override
    public void showRemoveDataFailed() {
        if (checkAttached()) {
            showSnackbarShort(R.string.remove_failed);
        }
    }

    @Override
    public void onUploadDataSuccess() {
        if (checkAttached()) {
            showSnackbarShort(R.string.alert_upload_success);
        }
    }

    @Override
    public void onUploadDataFailed(String errMsg) {
        if (checkAttached()) {
            // The presenter's message, such as the duplicate-waybill text, is used when present.
            // Otherwise the generic upload-failure string is shown.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = _mActivity.getString(R.string.alert_upload_failed);
            }
            showSnackbarShort(errMsg);
        }
    }

    @Override
    public void showOnlyOneSenderAllowed() {
        if (checkAttached()) {
            showSnackbarShort(R.string.upload_data_first);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the empty listener stops later getCount calls from touching the upload button
        // once this fragment's view is gone.
        mAdapter.setOnListEmptyListener(null);
    }
}
