/*
 * Hosts the parcel collection form in three modes chosen by the launch arguments. Normal mode is
 * plain entry. The VOL mode carries a list of collected items plus fixed sender details. Mission
 * mode prefills from a MissionData and adds a pay-method choice. The static start methods build
 * the argument bundle, onCreate reads the mode, and onViewInflated creates the presenter, inflates
 * the mode's sender stub, wires input tracking and finally calls the presenter's init. User
 * actions go to the presenter, which drives the form back through the View methods, while the
 * confirm button's enabled state and label are recomputed from three flags whenever input,
 * location or express selection changes.
 */
package com.galbevel.wenwen.lanshou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.WaybillQueryFragment;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.watcher.DoubleTextWatcher;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.location.Location;
import com.galbevel.wenwen.location.LocationSelectorActivity;
import com.galbevel.wenwen.mission.PaymentFragment;
import com.galbevel.wenwen.widget.WenwenAlertDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CollectionFragment extends WaybillQueryFragment implements CollectionContract.View {

    /**
     * Argument key for the MissionData parcel set by startFromMission; the whole arguments bundle
     * is later handed to the presenter's init.
     */
    public static final String KEY_DATA_FROM_MISSION = "data_from_wechat";
    /**
     * Shared by the VOL launch bundle and the OK result bundle, so the item list goes in and comes
     * back under the same name.
     */
    public static final String KEY_DATA_LIST = "data_list";
    public static final int MAX_ADDRESS_LENGTH_IN_MISSION = 100;
    private static final String KEY_SENDER_NAME = "sender_name";
    private static final String KEY_SENDER_PHONE = "sender_phone";
    private static final String KEY_SENDER_ADDRESS = "sender_address";
    private static final String KEY_TYPE = "type";
    private static final String TEXT_SELECT_LOCATION = "请选择地区";
    private static final String TEXT_SELECT_EXPRESS = "请选择快递";
    private static final String TEXT_CONFIRM = "确定";

    /**
     * Request codes for the location selector activity and the offline payment fragment;
     * onActivityResult checks REQUEST_LOCATION, while fragment results reach the presenter
     * whatever their code.
     */
    public static final int REQUEST_LOCATION = 181;
    public static final int REQUEST_PAY_OFFLINE = 721;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.text_location)
    TextView mTextLocation;
    @BindView(R.id.edit_receiver_address)
    EditText mEditReceiverAddress;
    @BindView(R.id.edit_weight)
    EditText mEditWeight;
    @BindView(R.id.edit_freight)
    EditText mEditFreight;
    @BindView(R.id.edit_receiver_name)
    EditText mEditReceiverName;
    @BindView(R.id.edit_receiver_phone)
    EditText mEditReceiverPhone;
    @BindView(R.id.checkbox_insure_flag)
    CheckBox mCheckInsurePrice;
    @BindView(R.id.btn_confirm_lanshou)
    TextView mBtnConfirm;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    @BindView(R.id.viewStub_vol)
    ViewStub mViewStubVol;
    @BindView(R.id.viewSut_pay_method)
    ViewStub mViewStubPayMethod;

    /**
     * Looked up by hand after stub inflation in onViewInflated rather than by the view binder;
     * mRadioGroup stays null outside mission mode.
     */
    RadioGroup mRadioGroup;
    TextView mTextSenderName;
    TextView mTextSenderPhone;
    TextView mTextSenderAddress;

    private CollectionType mCollectionType;
    /**
     * Set true by showLocation; nothing in this class sets it back to false, not even
     * clearReceiverInfo.
     */
    private boolean mIsLocationSelected;
    /**
     * Persists between updateButtonState calls, which move it from one prompt to the next rather
     * than recomputing it from scratch.
     */
    private String mCurrentButtonText = TEXT_CONFIRM;
    /**
     * Last completeness reported by the InputChecker, kept so location and express changes can
     * re-evaluate the button without re-checking the fields.
     */
    private boolean mIsAllInput;
    private CollectionContract.Presenter mPresenter;

    /**
     * Normal mode starts without a result request and carries only the type in its arguments.
     */
    public static void startFromNormal(SupportFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, CollectionType.NORMAL);
        CollectionFragment collectionFragment = new CollectionFragment();
        collectionFragment.setArguments(bundle);
        fragment.start(collectionFragment);
    }

    /**
     * Starts VOL mode for a result; the item list is turned into an ArrayList for the bundle, and
     * the three sender strings later prefill the sender fields in onViewInflated.
     */
    public static void startFromVOL(SupportFragment fragment, int requestCode,
                                    List<CollectionData> collectionDataList,
                                    @NonNull String senderName,
                                    @NonNull String senderPhone,
                                    @NonNull String senderPcdAddress) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA_LIST, convert(collectionDataList));  // 需要发送的快件
        bundle.putSerializable(KEY_TYPE, CollectionType.VOL);
        bundle.putString(KEY_SENDER_NAME, senderName);
        bundle.putString(KEY_SENDER_PHONE, senderPhone);
        bundle.putString(KEY_SENDER_ADDRESS, senderPcdAddress);
        CollectionFragment collectionFragment = new CollectionFragment();
        collectionFragment.setArguments(bundle);
        fragment.startForResult(collectionFragment, requestCode);
    }

    public static void startFromMission(SupportFragment supportFragment, int requestCode, MissionData missionData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, CollectionType.MISSION);
        bundle.putParcelable(KEY_DATA_FROM_MISSION, missionData);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(bundle);
        supportFragment.startForResult(fragment, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mode is read before view inflation so onViewInflated can pick the right stub;
            // without arguments it stays null, which takes the non-VOL, non-mission branches.
            mCollectionType = (CollectionType) bundle.getSerializable(KEY_TYPE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The presenter reacts first, then the framework's default back handling still runs and
        // its result is returned.
        mPresenter.handleBackButtonClick();
        return super.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        Log.d("fuck", "onFragmentResult");
        // Every fragment result, including the payment screen's, is passed on to the presenter
        // unfiltered.
        mPresenter.result(requestCode, resultCode, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful location pick reaches the presenter, with the chosen location in the
        // intent's extras; canceled or unrelated results go to the default handling.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            mPresenter.result(requestCode, resultCode, data.getExtras());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lanshou;
    }

    @Override
    protected void onBackButtonClick() {
        // The toolbar back button is routed to the presenter instead of leaving directly; back()
        // below is the path that actually leaves.
        mPresenter.handleBackButtonClick();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // Created here, after the views are bound, while init is called only at the end once every
        // view, including the stub contents, exists.
        mPresenter = new CollectionPresenter(this);
        Bundle bundle = getArguments();

        mBtnConfirm.setText(mCurrentButtonText);
        // One watcher instance is shared by the freight and weight fields.
        DoubleTextWatcher doubleTextWatcher = new DoubleTextWatcher(9999);
        mEditFreight.addTextChangedListener(doubleTextWatcher);
        mEditWeight.addTextChangedListener(doubleTextWatcher);
        // Any scroll of the form hides the soft keyboard.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                CollectionFragment.this.hideSoftKeyboard();
            }
        });
        // Keeps the insure checkbox out of the focus chain so focus moves between the text fields
        // only.
        mCheckInsurePrice.setFocusable(false);
        mCheckInsurePrice.setFocusableInTouchMode(false);
        SystemSettingsUtil.enabledSoftKeyboard(mEditReceiverPhone);

        View rootView;
        // Both stub layouts must contain the three sender ids looked up below, since the lookups
        // that follow do not depend on the mode.
        if (mCollectionType == CollectionType.VOL) {
            // VOL
            rootView = mViewStubVol.inflate();
        } else {
            // NOR and MISSION
            rootView = mViewStub.inflate();
        }
        mTextSenderName = (TextView) rootView.findViewById(R.id.edit_sender_name);
        mTextSenderPhone = (TextView) rootView.findViewById(R.id.edit_sender_phone);
        mTextSenderAddress = (TextView) rootView.findViewById(R.id.edit_sender_address);
        // Each completeness report is stored and combined with the location and express flags to
        // enable the confirm button.
        InputChecker inputChecker = new InputChecker(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                mIsAllInput = allInput;
                updateButtonState(mIsAllInput, mIsLocationSelected, isExpressSelected());
            }
        }, mEditWaybillInput, mEditFreight,
                mEditReceiverAddress, mEditReceiverName, mEditReceiverName, mEditReceiverPhone, mEditWeight);
        // Sender fields are tracked only when the user types them; in VOL they come from the
        // arguments instead. The casts require these ids to be EditText views in the non-VOL
        // layout.
        if (mCollectionType != CollectionType.VOL) {
            // NOT VOL
            inputChecker.add((EditText) mTextSenderName, (EditText) mTextSenderPhone, (EditText) mTextSenderAddress);
        }
        // Checks once against the current text, so the button reflects the starting state before
        // any typing.
        inputChecker.check();
        if (mCollectionType == CollectionType.VOL) {
            // VOL
            mTextSenderName.setText(bundle.getString(KEY_SENDER_NAME));
            mTextSenderPhone.setText(bundle.getString(KEY_SENDER_PHONE));
            mTextSenderAddress.setText(bundle.getString(KEY_SENDER_ADDRESS));
        } else {
            // NOT VOL
            SystemSettingsUtil.enabledSoftKeyboard(mTextSenderPhone);
        }

        if (mCollectionType == CollectionType.MISSION) {// 任务模式下地址限长 100 个字符
            mTextSenderAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_ADDRESS_LENGTH_IN_MISSION)});
            mEditReceiverAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_ADDRESS_LENGTH_IN_MISSION)});
            // Pay-method choices exist only in mission mode; elsewhere mRadioGroup stays null and
            // the confirm click sends -1.
            mRadioGroup = (RadioGroup) mViewStubPayMethod.inflate().findViewById(R.id.radioGroup_pay_method);
        }

        mPresenter.init(mCollectionType, getArguments());
    }

    @Override
    protected boolean showSelectExpressButton() {
        return true;
    }

    @Override
    public void loadExpressListComplete(boolean hasExpressList) {

    }

    @Override
    public void onWaybillValid(WaybillInfo waybillInfo, int waybillStatus) {
        // A waybill the base query accepts is handed on with matched set to true.
        mPresenter.handleAfterWaybillNoInput(waybillInfo.getWaybillNo(), true);
    }

    @NonNull
    @Override
    public int[] getRefuseWaybillStatus() {
        // Five statuses reported to the base query class through this override; STORAGE is both in
        // this list and the status returned by getWaybillStatus.
        return new int[]{
                WaybillInfo.WaybillStatus.SIGNED.status,
                WaybillInfo.WaybillStatus.RETREAT.status,
                WaybillInfo.WaybillStatus.ARRIVE.status,
                WaybillInfo.WaybillStatus.STORAGE.status,
                WaybillInfo.WaybillStatus.DELIVERY.status
        };
    }

    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return WaybillInfo.WaybillStatus.STORAGE;
    }

    @Override
    public boolean acceptNewWaybill() {
        return true;
    }

    @Override
    protected void onExpressSelected() {
        updateButtonState(mIsAllInput, mIsLocationSelected, isExpressSelected());
    }

    @Override
    public boolean checkWaybillNoAutomatically() {
        return false;
    }

    @Override
    public void showLoadingUi(boolean isShow) {
        // The attach check keeps a presenter callback that arrives after detach from opening or
        // dismissing the progress dialog.
        if (checkAttached()) {
            if (isShow) {
                showProgressDialog(R.string.uploading_data);
            } else {
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void nextEditRequestFocus() {
        mEditReceiverAddress.requestFocus();
    }

    @Override
    public void clearReceiverInfo() {
        // Resets the receiver side and the location label, but leaves mIsLocationSelected, the
        // sender fields and the waybill number as they are.
        if (checkAttached()) {
            mTextLocation.setText(TEXT_SELECT_LOCATION);
            mEditReceiverAddress.setText("");
            mEditWeight.setText("");
            mEditFreight.setText("");
            mEditReceiverName.setText("");
            mEditReceiverPhone.setText("");
            mCheckInsurePrice.setChecked(false);
        }
    }

    @Override
    public void clearSenderInfo() {
        if (checkAttached()) {
            mTextSenderName.setText("");
            mTextSenderPhone.setText("");
            mTextSenderAddress.setText("");
        }
    }

    @Override
    public void showSaveDataFailed() {
        if (checkAttached()) {
            showSnackbarShort(R.string.save_data_failed);
        }
    }

    @Override
    public void showSaveDataSuccess() {
        if (checkAttached()) {
            showSnackbarShort(R.string.save_data_success);
        }
    }

    @Override
    public void showLocationSelector(Location location) {
        LocationSelectorActivity.startForResult(this, location, REQUEST_LOCATION);
    }

    @Override
    public void showLocation(String provinceName, String cityName, String zoneName) {
        // Marks the location chosen, shows the province followed by the city in the label, and
        // replaces the receiver address with the zone name; for province "A", city "B", zone "C"
        // the label reads "AB" and the address becomes "C", while an empty zone leaves the address
        // unchanged.
        mIsLocationSelected = true;
        mTextLocation.setText(provinceName);
        if (!TextUtils.isEmpty(provinceName)) {
            mTextLocation.setText(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            mTextLocation.append(cityName);
        }
        if (!TextUtils.isEmpty(zoneName)) {
            mEditReceiverAddress.setText(zoneName);
        }
        updateButtonState(mIsAllInput, mIsLocationSelected, isExpressSelected());
    }

    @Override
    public void showWaybillExist() {
        if (checkAttached()) {
            showSnackbarShort(R.string.alert_waybillNo_already_entered);
        }
    }

    @Override
    public void showUploadDataSuccess() {
        if (checkAttached()) {
            showSnackbarShort(R.string.alert_upload_success);
        }
    }

    @Override
    public void showPayment(String missionId, String freight) {
        // Opens the payment screen for a result under REQUEST_PAY_OFFLINE; its outcome comes back
        // through onFragmentResult to the presenter.
        PaymentFragment.startPayFragment(this, missionId, freight, REQUEST_PAY_OFFLINE);
    }

    @Override
    public void showUploadConfirmDialog() {
        // The presenter's confirmUploadData runs only if the user confirms the dialog.
        showAlertDialog(R.string.alert_confirm_upload, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                mPresenter.confirmUploadData();
            }
        });
    }

    @Override
    public void showPhoneInvalidDialog(boolean isSenderPhoneInvalid, boolean isReceiverPhoneInvalid) {
        // Builds the prompt with a prefix naming the sender, the receiver or both, by which flags
        // are set, and start and end bound that prefix for the colour span; confirming calls
        // handleIgnorePhoneInvalid.
        StringBuilder stringBuilder = new StringBuilder();
        int start = 0, end = 0;
        if (isSenderPhoneInvalid && isReceiverPhoneInvalid) {
            stringBuilder.append("寄件人跟收件人");
            end = 6;
        } else if (isSenderPhoneInvalid) {
            stringBuilder.append("寄件人");
            end = 2;
        } else if (isReceiverPhoneInvalid) {
            stringBuilder.append("收件人");
            end = 2;
        }
        stringBuilder.append("的电话可能有误，确定输入？");
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.colorPrimary)),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        showAlertDialog(stringBuilder.toString(), new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                mPresenter.handleIgnorePhoneInvalid();
            }
        });
    }

    @Override
    public void showData(MissionData missionData) {
        // Prefills from a mission. The sender address shown is the PCD name joined directly to the
        // detail address. The receiver address is appended, so it follows any text already in the
        // field. Freight is not filled here.
        mTextSenderName.setText(missionData.getSenderName());
        mTextSenderPhone.setText(missionData.getSenderPhone());
        mTextSenderAddress.setText(missionData.getSenderPcdName() + missionData.getSenderAddress());

        mEditWeight.setText(missionData.getWeight());
        mEditReceiverName.setText(missionData.getReceiverName());
        mEditReceiverPhone.setText(missionData.getReceiverPhone());
        mEditReceiverAddress.append(missionData.getReceiverAddress());

        mCheckInsurePrice.setChecked(missionData.isInsureFlag());
    }

    @Override
    public void showUploadDataFailed(String errorMsg) {
        if (checkAttached()) {
            // Falls back to the generic upload-failed text when the presenter passes a null or
            // empty message.
            showSnackbarShort(TextUtils.isEmpty(errorMsg) ?
                    _mActivity.getString(R.string.alert_upload_failed) : errorMsg);
        }
    }

    @Override
    public void backToListWithResultOk(List<CollectionData> collectionDataList) {
        // Returns the item list under the same key it arrived with, then pops this fragment
        // directly instead of going through back handling.
        JLog.d(CollectionFragment.class, "back to CollectionListFragment with RESULT_OK");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA_LIST, convert(collectionDataList));
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }

    @Override
    public void backToListWithResultCanceled() {
        // Cancel sets RESULT_CANCELED with no data and leaves through back(), the default back
        // handling.
        JLog.d(CollectionFragment.class, "back to CollectionListFragment with RESULT_CANCELED");
        setFragmentResult(RESULT_CANCELED, null);
        back();
    }

    @Override
    public void backToMissionListWithResultOk(Bundle bundle) {
        // The presenter builds the result bundle; it is passed to the mission list unchanged
        // before this fragment is popped.
        JLog.d(CollectionFragment.class, "back to AbsMissionListFragment with RESULT_OK");
        setFragmentResult(RESULT_OK, bundle);
        pop();

    }

    @Override
    public void backToMissionListWithResultCanceled() {
        JLog.d(CollectionFragment.class, "back to AbsMissionListFragment with RESULT_CANCELED");
        setFragmentResult(RESULT_CANCELED, null);
        back();
    }

    @Override
    public void back() {
        // Calls the base class's handling directly; calling the overridden onBackButtonClick here
        // would send the action back to the presenter.
        super.onBackButtonClick();
    }

    private static <T> ArrayList<T> convert(List<T> list) {
        // Bundles accept only ArrayList, so an existing ArrayList is passed as is and any other
        // list is copied; a null list makes the copy throw NullPointerException.
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>(list);
    }

    @OnClick(R.id.btn_confirm_lanshou)
    public void onConfirmButtonClick() {
        // Every field goes to the presenter as raw text; the pay method is the checked radio
        // button id, which is -1 outside mission mode or when nothing is checked.
        int payMethodId = -1;
        if (mRadioGroup != null) {
            payMethodId = mRadioGroup.getCheckedRadioButtonId();
        }
        mPresenter.handleConfirmButtonClick(getInputWaybillNo(), mCheckInsurePrice.isChecked(),
                mExpressId, mExpressName, mEditReceiverAddress.getText().toString(),
                mEditWeight.getText().toString(),
                mEditFreight.getText().toString(),
                mEditReceiverName.getText().toString(),
                mEditReceiverPhone.getText().toString(),
                mTextSenderName.getText().toString(),
                mTextSenderPhone.getText().toString(),
                mTextSenderAddress.getText().toString(),
                payMethodId);
    }

    @OnClick(R.id.layout_location)
    public void selectLocation() {
        // The waybill number currently entered goes along with the location request.
        mPresenter.handleSelectLocation(getInputWaybillNo());
    }

    /**
     * 按钮状态更新
     *
     * @param isInputComplete 是否全部输入完成
     * @param isLocationSelected 是否选择地址
     * @param isExpressSelected 是否快递已选择
     */
    private void updateButtonState(boolean isInputComplete, boolean isLocationSelected, boolean isExpressSelected) {
        // The null checks let this run after the views have been unbound.
        if (mBtnConfirm != null) {
            mBtnConfirm.setEnabled(isInputComplete && isLocationSelected && isExpressSelected);
        }
        if (isInputComplete && !isLocationSelected) {// 已输入完成，未选择地区
            mCurrentButtonText = TEXT_SELECT_LOCATION;
        } else if (isInputComplete && !isExpressSelected) {// 已输入完成，未选择快递
            mCurrentButtonText = TEXT_SELECT_EXPRESS;
        }
        if (isLocationSelected && mCurrentButtonText.equals(TEXT_SELECT_LOCATION)
                || isExpressSelected && mCurrentButtonText.equals(TEXT_SELECT_EXPRESS)) {
            mCurrentButtonText = TEXT_CONFIRM;
        }
        if (mBtnConfirm != null) {
            mBtnConfirm.setText(mCurrentButtonText);
        }
    }

    /**
     * Chosen by the start method and read back in onCreate; it decides the sender stub, which
     * fields are tracked for completeness, and the mission-only extras.
     */
    public enum CollectionType {
        NORMAL,
        VOL,
        MISSION
    }
}
