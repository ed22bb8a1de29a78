/*
 * List page for missions waiting for delivery, adding a waybill scan step before opening a
 * mission's detail. checkTheWayBillNoTaskId stores the task id. On a device with a camera it asks
 * for the camera permission through RxPermissions and opens a configured barcode scanner; without
 * a camera it opens WayBillNoScanActivity instead. Activity results go to the presenter, and
 * showScanResult opens MissionDetailActivity for the stored task id when the scanned waybill
 * matches. A second permission path through PermissionRequestActivity's listener callbacks starts
 * the scan via UIHelper, and a MissionListUpdateEvent with the update key reloads the list.
 */
package com.galbevel.wenwen.mission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.ScanActivity;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.event.MissionListUpdateEvent;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.ToastUtil;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnDeliveryMissionListFragment extends AbsMissionListFragment
        implements PermissionRequestActivity.PermissionListener{

    /**
     * Single-element array, because requestRuntimePermissions takes an array of permissions.
     */
    private static final String[] CAMERA_PERMISSION = new String[] {Manifest.permission.CAMERA};

    /**
     * Task whose waybill is being checked. It is set before scanning and read back in
     * showScanResult, since the scan result carries only the scanned code.
     */
    private String mTaskId = null;

    /**
     * Created lazily on the first request and reused for retries.
     */
    private RxPermissions mRxPermissions;

    public static UnDeliveryMissionListFragment newInstance() {
        Bundle args = new Bundle();
        UnDeliveryMissionListFragment fragment = new UnDeliveryMissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "待配送";
    }

    @Override
    public MissionData.Status getStatus() {
        return MissionData.Status.UNDELIVERY;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.empty_undelivery;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is not called, so every result, including the scanner's and the settings page's,
        // goes straight to the presenter.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void checkTheWayBillNoTaskId(String curWayBillNo, String taskId) {
        mTaskId = taskId;
        // Without a camera, WayBillNoScanActivity receives the waybill number and task id
        // directly.
        if (CameraUtil.hasCamera(getActivity())) {
            requestCameraPermission();
        } else {
            WayBillNoScanActivity.start(getActivity(), curWayBillNo, taskId);
        }
    }
    public void onCameraPermissionGranted() {
        hideSoftKeyboard();
        // Starts ScanActivity for a result on this fragment, so the scan returns through
        // onActivityResult. The scan box is 240 by 240 with corners 40 long, orientation is
        // locked, and the beep is off.
        IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(ScanActivity.class)
                .setLaserDrawable(R.drawable.scan_line)
                .setLaserLineMove(true)
                .setRemindText(_mActivity.getString(R.string.scan_prompt))
                .setRemindTextColor(R.color.colorValue_ccff)
                .setRemindTextSize(12)
                .setRemindTextMargin(30)
                .setScanBoxWidth(240)
                .setScanBoxHeight(240)
                .setScanBoxCornerColor(R.color.colorPrimary)
                .setShowScanBoxCorner(true)
                .setScanBoxCornerLength(40)
                .setScanBoxCornerWidth(5)
                .setBeepEnabled(false)
                .setOrientationLocked(true)
                .initiateScan();
    }

    @Override
    public void showScanResult(String scanResult){
        // A mismatch shows a toast. An empty stored task id skips navigation even when the waybill
        // matches.
        if (mPresenter.checkTheWayBillNo(scanResult)){
            if (!TextUtils.isEmpty(mTaskId)) {
                MissionDetailActivity.start(getActivity(), mTaskId);
            }
        }else {
            ToastUtil.showToast(getString(R.string.way_bill_no_disaccord));
        }
    }

    @Override
    public void onActivityResultPermissionSetting() {
        // The host must be a PermissionRequestActivity for this cast. A null activity skips the
        // request, which uses request code 1 with this fragment as listener.
        PermissionRequestActivity activity = (PermissionRequestActivity) getActivity();
        if (activity != null) {
            activity.requestRuntimePermissions(CAMERA_PERMISSION, this, 1);
        }
    }

    public void onConfirmDeliveryFailed(final String errorMsg){
        // Skipped when the fragment is not added. A null or empty message falls back to the
        // default failure string.
        if (isAdded()) {
            showSnackbarShort(TextUtils.isEmpty(errorMsg) ? _mActivity.getString(R.string.confirm_delivery_failed) : errorMsg);
        }
    }

    public void hideSoftKeyboard() {
        // Does nothing when detached or when no view holds focus.
        if (checkAttached()) {
            final View view = _mActivity.getCurrentFocus();
            if (view != null) {
                SystemSettingsUtil.hideKeyboard(view);
            }
        }
    }

    @Subscribe
    public void onMissionListUpdate(MissionListUpdateEvent event) {
        // Only the "KEY_EVENT_UPDATE" key triggers a reload. The emptiness check keeps equals from
        // running on a null key.
        if (!TextUtils.isEmpty(event.key) && event.key.equals("KEY_EVENT_UPDATE")) {
            if (mPresenter != null) {
                mPresenter.loadData();
            }
        }
    }

    @Override
    public void onGranted() {
        hideSoftKeyboard();
        // This path starts the scan through UIHelper rather than the IntentIntegrator setup in
        // onCameraPermissionGranted.
        UIHelper.startScan(getActivity());
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        // If the user accepts the dialog, the permission is requested again with request code 10.
        showAlertDialog(R.string.alert_request_camera_permission, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                PermissionRequestActivity activity = (PermissionRequestActivity) getActivity();
                if (activity != null) {
                    activity.requestRuntimePermissions(CAMERA_PERMISSION, UnDeliveryMissionListFragment.this, 10);
                }
            }
        });
    }

    @Override
    public void onNeverAsk(List<String> neverAskPermission) {
        showAlertDialog(R.string.alert_request_camera_permission, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                // Opens this app's settings page with request code 127. Its result arrives in
                // onActivityResult and so goes to the presenter.
                jumpToSetting(127);
            }
        });
    }

    public void jumpToSetting(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI selects this app's own details page.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    private void requestCameraPermission(){
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(_mActivity);
        }
        // requestEach emits one Permission per name, here only the camera. A grant starts the
        // scanner. A denial that still allows a rationale offers to ask again by re-entering this
        // method, and any other denial offers the settings page.
        mRxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {
                            onCameraPermissionGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            DialogCreator.showAlertDialog(_mActivity, "扫描条形码需要摄像头权限，是否允许？", new WenwenAlertDialog.OnActionListener() {
                                @Override
                                public void actionPerformed() {
                                    requestCameraPermission();
                                }
                            });
                        } else {
                            // Permanently denied: offer to open the app's system settings page
                            DialogCreator.showAlertDialog(_mActivity, "扫描条形码需要摄像头权限，是否允许？", new WenwenAlertDialog.OnActionListener() {
                                @Override
                                public void actionPerformed() {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    // Started with startActivity, so unlike jumpToSetting no
                                    // result comes back when the user returns.
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

}
