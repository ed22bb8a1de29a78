/*
 * Base screen for a stored waybill list: subclasses supply view IDs, an adapter and a presenter,
 * and initActivityView wires them together and starts the first load. The presenter pushes changes
 * through the IBaseListMvpView methods here, which forward to the adapter; the adapter's listeners
 * then update the subtitle count and the upload button's enabled state. Long-pressing a row and
 * tapping the upload button each open a confirm dialog before calling the presenter. Scanned
 * waybills arrive through onWaybillValid, which lets the presenter handle duplicates and passes
 * only new ones to the subclass.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.widget.OnListEmptyListener;
import com.galbevel.wenwen.widget.SubTitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

import java.util.List;

/**
 * 带列表功能的基类
 */

public abstract class BaseListActivity<T> extends WaybillQueryActivity implements
        IBaseListMvpView<T>, SwipeRefreshLayout.OnRefreshListener, OnListDataChangedListener,
        OnListEmptyListener, View.OnClickListener {

    protected SubTitleView mSubTitleView;

    protected TextView mUploadBtn;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected BaseAdapter<T> mAdapter;

    @Override
    protected void initActivityView(View rootContentView) {
        // Subtitle, upload button, list and refresh view are all optional; a layout without one
        // leaves its field null, and the null checks skip its use.
        mSubTitleView = (SubTitleView) findViewById(getSubTitleViewId());
        mUploadBtn = (TextView) findViewById(getUploadButtonId());
        if (mUploadBtn != null) {
            mUploadBtn.setOnClickListener(this);
        }

        mRecyclerView = (RecyclerView) findViewById(getRecyclerViewId());
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // getAdapter is called once here and cached; a null result aborts setup with an
            // exception.
            mAdapter = getAdapter();
            if (mAdapter == null) {
                throw new NullPointerException("Please create mAdapter when declaration");
            } else {
                initAdapter();
                mRecyclerView.setAdapter(mAdapter);
            }
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(getSwipeRefreshLayoutId());
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        // getListPresenter is called again on every later action, so it should return the same
        // instance each time.
        if (getListPresenter() == null) {
            throw new NullPointerException("Please create mPresenter when declaration");
        } else {
            // The first load passes false, unlike onRefresh, which passes true for a pull-down.
            getListPresenter().loadData(false);
        }
    }

    private void initAdapter() {
        mAdapter.setOnListDataChangedListener(this);
        mAdapter.setOnListEmptyListener(this);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position is captured at long-press time and removed only after the user
                // confirms; removeData ignores positions at or past the list end.
                showAlertDialog(R.string.alert_confirm_delete, new WenwenAlertDialog.OnActionListener() {
                    @Override
                    public void actionPerformed() {
                        getListPresenter().removeData(position);
                    }
                });
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListActivity.this.onItemClick(position);
            }
        });
    }

    @Override
    public final void onWaybillValid(WaybillInfo result, int actionTrigger) {
        // checkWaybillExist returns true for an already stored waybill after moving it to the
        // stick position and playing the duplicate sound; only unseen waybills reach the subclass
        // hook and the success sound.
        if (!getListPresenter().checkWaybillExist(result.waybillNo)) {
            onWaybillNoDuplicate(result, actionTrigger);
            playSuccessSound();
        }
    }

    @Override
    public void onRefresh() {
        getListPresenter().loadData(true);
    }

    @Override
    public void onListEmpty(boolean empty) {
        if (mUploadBtn != null) {
            // An empty list disables upload, so the confirm dialog cannot open with nothing to
            // send.
            mUploadBtn.setEnabled(!empty);
        }
    }

    @Override
    public void onListItemCountChanged(int count) {
        if (mSubTitleView != null) {
            mSubTitleView.updateLabelNumber(count);
        }
    }

    @Override
    public void onClick(View view) {
        // Upload starts only from the dialog's confirm action; the prompt text comes from
        // getUploadAlert.
        showAlertDialog(getUploadAlert(), new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                getListPresenter().uploadData();
            }
        });
    }

    /**
     * Default upload prompt; subclasses override it to show a different message.
     */
    @StringRes
    public int getUploadAlert() {
        return R.string.alert_confirm_upload;
    }

    // region ===== empty methods =====
    @IdRes
    public abstract int getSubTitleViewId();

    @IdRes
    public abstract int getUploadButtonId();

    @IdRes
    public abstract int getSwipeRefreshLayoutId();

    @IdRes
    public abstract int getRecyclerViewId();

    public abstract void onWaybillNoDuplicate(WaybillInfo result, int actionTrigger);

    /**
     * Optional hook for row taps; it does nothing unless overridden.
     */
    public void onItemClick(int position) {
    }

    @NonNull
    public abstract BaseAdapter<T> getAdapter();

    @NonNull
    public abstract IBaseListPresenter<T> getListPresenter();

    // endregion

    // region ===== common methods =====

    @Override
    public void setRefreshing(boolean refreshing) {
        // Null when the layout has no refresh view, in which case refresh state changes are
        // ignored.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void showUploadSuccess() {
        showFullScreenWidthToastSuccess("数据上传成功");
    }

    @Override
    public void addItem(int position, T data) {
        mAdapter.addItem(position, data);
    }

    @Override
    public void removeItem(int position) {
        mAdapter.removeItem(position);
    }

    @Override
    public void updateList(List<T> data) {
        mAdapter.updateList(data);
    }

    @Override
    public void updateItem(int position, T data) {
        mAdapter.updateItem(position, data);
    }

    @Override
    public void scrollTo(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }
    // endregion
}
