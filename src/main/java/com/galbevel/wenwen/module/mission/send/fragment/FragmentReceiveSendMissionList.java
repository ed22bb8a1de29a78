/*
 * Lists the send missions in RECEIVE status and lets the user take one with the collect button on
 * each row. The button sends a RECEIVE handle request through the base fragment's presenter.
 * onHandleComplete then reloads this list, and posts refresh events so the other mission tabs
 * reload too. It also picks the kind of error message from the error code.
 */
package com.galbevel.wenwen.module.mission.send.fragment;

import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.SendMissionInfo.SendMissionStatus;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

import org.greenrobot.eventbus.EventBus;

public class FragmentReceiveSendMissionList extends FragmentSendMissionListBase {
    private static final RefreshMissionListEvent[] EVENTS = {RefreshMissionListEvent.ALL, RefreshMissionListEvent.RECEIVE};

    @Override
    protected SendMissionStatus[] getStatus() {
        return new SendMissionInfo.SendMissionStatus[]{
                SendMissionStatus.RECEIVE,
        };
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS;
    }

    @Override
    protected void init() {
        // Set in init, which the base class calls last in initFragment, so mAdapter and mPresenter
        // already exist here; only the mission number is passed and the other two arguments are
        // null.
        mAdapter.setOnCollectButtonClickListener(missionNo -> mPresenter.handleMission(HandleSendMissionRequest.HandleType.RECEIVE, missionNo, null, null));
    }

    @Override
    public void onHandleComplete(HandleSendMissionRequest.HandleType type, boolean success, int errCode, String errDesc) {
        // Results for any other handle type are ignored, since this tab only issues RECEIVE.
        if (type == HandleSendMissionRequest.HandleType.RECEIVE) {
            if (success) {
                showFullScreenWidthToastSuccess("已接单，准时揽件");
                // On success this tab reloads directly, and the HANDLE event makes the in-progress
                // tab reload, because the mission now belongs there.
                onRefresh();
                EventBus.getDefault().post(RefreshMissionListEvent.HANDLE);
            } else {
                switch (errCode) {
                    // A cancelled mission also reloads the finished tab, then falls through so
                    // this tab reloads and shows the error too.
                    case PdaSubscriber.SEND_MISSION_CANCELED:
                        EventBus.getDefault().post(RefreshMissionListEvent.FINISHED);
                        // fall through
                    case PdaSubscriber.SEND_MISSION_GRAB_ALREADY:
                        // Reloads this tab through the event bus, since this fragment's own EVENTS
                        // include RECEIVE; for example SEND_MISSION_GRAB_ALREADY reloads only this
                        // tab, while SEND_MISSION_CANCELED first reloads the finished tab and then
                        // reaches here.
                        EventBus.getDefault().post(RefreshMissionListEvent.RECEIVE);
                        showFullScreenWidthToastError(errDesc);
                        break;
                    // Other errors give a plain toast and leave every list as it is.
                    default:
                        showToast(errDesc);
                        break;
                }
            }
        }
    }

    public static FragmentReceiveSendMissionList newInstance() {
        return new FragmentReceiveSendMissionList();
    }
}
