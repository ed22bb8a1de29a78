/*
 * Screen that shows one task's details as a list of label and value rows and lets the user confirm
 * delivery. It reads the task id from its intent and gives it to a TaskDetailPresenter, which
 * loads the data and performs taskOut. Loaded data is turned into ItemModel rows for a
 * MissionDetailAdapter. A successful delivery shows a toast, closes the screen and posts a
 * MissionListUpdateEvent on the default EventBus for other screens.
 */
package com.galbevel.wenwen.mission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.network.response.TaskDetailInfo;
import com.galbevel.wenwen.event.MissionListUpdateEvent;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MissionDetailActivity extends BaseActivity implements TaskDetailContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    MissionDetailAdapter mAdapter;
    TaskDetailPresenter mPresenter = null;

    private static final String KEY_TASK_ID = "KEY_TASK_ID";

    /**
     * The task id travels under KEY_TASK_ID and is read back in onViewInflated.
     */
    public static void start(Activity activity, String taskId) {
        Intent i = new Intent(activity, MissionDetailActivity.class);
        i.putExtra(KEY_TASK_ID, taskId);
        activity.startActivity(i);
    }

    /**
     * Builds a fixed set of nine rows in display order and replaces any earlier rows. The payment
     * rows and the appointment row use color_ff4e08 for emphasis.
     */
    @Override
    public void onLoadDataSuccess(TaskDetailInfo info) {
        ArrayList<ItemModel> list = new ArrayList<>();
        list.add(new ItemModel("快递公司:  ", info.expressCompanyName, R.color.colorText, R.color.colorText));
        list.add(new ItemModel("运单号:  ", info.waybillNo, R.color.colorText, R.color.colorText));
        list.add(new ItemModel("手机号:  ", info.receiverPhone, R.color.colorText, R.color.colorText));
        list.add(new ItemModel("取件号:  ", info.areaNum, R.color.colorText, R.color.colorText));
        // Double.toString shows the raw double, so 12.5 becomes "￥12.5" and 10 becomes "￥10.0".
        // There is no fixed count of decimal places.
        list.add(new ItemModel("到付货款:  ", "￥" + Double.toString(info.payment), R.color.colorText, R.color.color_ff4e08));
        list.add(new ItemModel("到付运费:  ", "￥" + Double.toString(info.payFreight), R.color.colorText, R.color.color_ff4e08));
        list.add(new ItemModel("运单状态:  ", info.getWaybillStatusStr(), R.color.colorText, R.color.colorText));
        list.add(new ItemModel("入库时间:  ", info.getFormatInTime(info.inTime), R.color.colorText, R.color.colorText));
        list.add(new ItemModel("预约配送时间:  ", MissionData.formatAppointmentTime(info.appointTime), R.color.color_ff4e08, R.color.color_ff4e08));
        mAdapter.updateDataSet(list);
    }

    /**
     * finish only schedules the close, so the event is still posted from this activity.
     */
    @Override
    public void confirmDeliverySuccess() {
        showToast("出库成功");
        finish();


        EventBus.getDefault().post(new MissionListUpdateEvent(MissionListUpdateEvent.KEY_EVENT_UPDATE, MissionListUpdateEvent.EVENT_UPDATE));

    }

    @Override
    public void confirmDeliveryFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mission_detail;
    }

    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    /**
     * A missing intent or extra leaves taskId null, and that null is passed to the presenter.
     * onLoadDataSuccess needs mAdapter, which is assigned only after loadData has been called.
     */
    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        String taskId = null;
        Intent i = getIntent();
        if (i != null) {
            taskId = i.getStringExtra(KEY_TASK_ID);
        }
        mPresenter = new TaskDetailPresenter(this, taskId);
        mPresenter.loadData();
        mAdapter = new MissionDetailAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.task_detail_str);
    }

    /**
     * Shows a waiting indicator while loading and stops it when loading ends.
     */
    @Override
    public void showLoadingUi(boolean show) {
        if (show) {
            showWaiting("加载任务详情", true);
        } else {
            stopWaiting();
        }
    }

    /**
     * Delivery confirmation is left to the presenter, which answers through confirmDeliverySuccess
     * or confirmDeliveryFailed.
     */
    @OnClick(R.id.btn_out)
    public void onClick(View view) {
        mPresenter.taskOut();
    }
}
