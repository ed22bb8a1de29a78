/*
 * Lists stored waybills that carry a remark or a user name, lets the user delete one from a
 * long-press popup or clear them all after a confirmation, and hands the remaining list back to
 * the caller. initActivity binds the views, builds the popup and the adapter, then loads the data
 * from the StorageWaybillRepository singleton. Each deletion is applied to both the repository and
 * the adapter and sets mDataChanged. Leaving through back or after a clear goes through
 * onBackButtonClick, which sets the result from that flag and finishes. Callers open the screen
 * with startForResult and read the list with getResultData.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.adapter.AdapterWaybillStorage;
import com.galbevel.wenwen.base.OnListDataChangedListener;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.StoragePopupWindow;
import com.galbevel.wenwen.widget.SubTitleView2;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.view.EasyTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：展示特殊件列表
 */
public class SpecialWaybillActivity extends PdaBaseBindPresentActivity {
    /**
     * Intent extra key under which the remaining waybills are returned.
     */
    public static final String KEY_SPECIAL_PACKAGES = "KEY_SPECIAL_PACKAGES";
    @BindView(R.id.subTitle_special_waybill)
    SubTitleView2 mSubTitle;
    @BindView(R.id.btn_clear)
    EasyTextView mBtnClear;
    @BindView(R.id.recycler_special_waybill)
    RecyclerView mRecycler;
    AdapterWaybillStorage mAdapter;
    StoragePopupWindow mPopupWindow;
    /**
     * Set by any deletion; decides whether the screen returns RESULT_OK with data or
     * RESULT_CANCELED.
     */
    boolean mDataChanged;

    public static void startForResult(Activity pActivity, int pRequestCode) {
        Intent starter = new Intent(pActivity, SpecialWaybillActivity.class);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    /**
     * Returns an empty list when there is no intent or the extra is missing, as after a
     * RESULT_CANCELED exit.
     */
    public static List<StorageWaybill> getResultData(Intent pData) {
        if (pData == null || !pData.hasExtra(KEY_SPECIAL_PACKAGES)) {
            return Collections.emptyList();
        }
        return pData.getParcelableArrayListExtra(KEY_SPECIAL_PACKAGES);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_special_waybill;
    }

    @Override
    protected void initActivity(View pContentView) {
        ButterKnife.bind(this, pContentView);
        setTitle(R.string.special_waybill);
        // The count starts at 0; updateListCount later swaps the digits in this label for the real
        // size.
        mSubTitle.setLeftLabel(getString(R.string.exits_special_waybill_count, 0));
        mSubTitle.setRightLabel(getString(R.string.unsupport_storage));
        // Stays disabled until the adapter reports a non-zero item count.
        mBtnClear.setEnabled(false);

        mPopupWindow = new StoragePopupWindow(this);
        // The popup offers only delete on this screen.
        mPopupWindow.hideModifyButton();
        mPopupWindow.setOnButtonClickListener(new StoragePopupWindow.OnButtonClickAdapter() {
            @Override
            public void onDeleteButtonClick(int pAdapterPosition) {
                // The item is read from the adapter before removeItem, while the position still
                // points at it.
                StorageWaybillRepository.getInstance().deleteWaybill(mAdapter.getItem(pAdapterPosition));
                mAdapter.removeItem(pAdapterPosition);
                mDataChanged = true;
            }
        });
        mAdapter = new AdapterWaybillStorage();
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_search, R.string.empty_special_waybill));
        mAdapter.setOnListDataChangedListener(new OnListDataChangedListener() {
            @Override
            public void onListItemCountChanged(int pSize) {
                // For example, deleting the last item reports size 0, which disables the clear
                // button and shows 0 in the label.
                mBtnClear.setEnabled(pSize != 0);
                updateListCount(pSize);
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter pAdapter, View pView, int pPosition) {
                mPopupWindow.show(pView, pPosition);
                // Returning true consumes the long click so it is not handled further.
                return true;
            }
        });

        List<StorageWaybill> data = StorageWaybillRepository.getInstance().queryAll();
        for (StorageWaybill sw : data) {
            // Entries with both remark and userName empty are skipped.
            if (TextUtils.isEmpty(sw.remark) && TextUtils.isEmpty(sw.userName)) {
                continue;
            }
            // Inserting at 0 reverses the queried order: qualifying items A, B, C are shown as C,
            // B, A.
            mAdapter.addItem(0, sw);
        }
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void updateListCount(int pSize) {
        String label = mSubTitle.getLeftLabel();
        // Every run of digits in the current label is replaced, e.g. a label showing 3 becomes one
        // showing 5 when the size is 5.
        mSubTitle.setLeftLabel(label.replaceAll("\\d+", String.valueOf(pSize)));
    }

    @OnClick(R.id.btn_clear)
    public void clear() {
        // Only the positive action clears the list; the dialog asks the user to confirm the
        // special items were handled.
        new WenwenAlertDialog(this)
                .setTitleText("清空列表")
                .setMessage("您是否已经处理过特殊件，\n确定清空该列表吗？")
                .setPositiveAction(new WenwenAlertDialog.OnActionListener() {
                    @Override
                    public void actionPerformed() {
                        doClear();
                    }
                })
                .setNegativeAction(null).show();
    }

    final void doClear() {
        // All listed items are removed from the repository first, then from the adapter; the
        // screen then exits with RESULT_OK and an empty list.
        StorageWaybillRepository.getInstance().deleteWaybill(mAdapter.getData());
        mAdapter.clear();
        mDataChanged = true;
        onBackButtonClick();
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called; onBackButtonClick sets the result and finishes the
        // activity itself.
        onBackButtonClick();
    }

    protected void onBackButtonClick() {
        if (mDataChanged) {
            Intent intent = new Intent();
            // The adapter's current list, possibly empty, becomes the extra that getResultData
            // reads.
            intent.putParcelableArrayListExtra(KEY_SPECIAL_PACKAGES, (ArrayList<? extends Parcelable>) mAdapter.getData());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        this.finish();
    }
}
