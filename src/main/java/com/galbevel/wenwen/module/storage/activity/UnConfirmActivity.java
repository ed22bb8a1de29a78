/*
 * Shows scanned waybills still waiting for storage one at a time: a ViewPager of their images,
 * plus editable express company, waybill number and phone fields. Another activity opens it with
 * startForResult, which puts the lists in the intent. initActivity hands them to the presenter,
 * which calls back through the contract methods (initViewPager, showContent, the count updates) to
 * drive the screen. Button clicks go to the presenter; when the user leaves, the presenter calls
 * backToPreviousPage, which returns the updated lists under the same keys so the caller can read
 * them with getResultData.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIUnConfirmContract;
import com.galbevel.wenwen.module.storage.fragment.ImageViewerFragment;
import com.galbevel.wenwen.module.storage.presenter.PresenterUnConfirm;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WheelSelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.view.EasyTextView;
import com.selnotor.cavalier.commonui.view.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class UnConfirmActivity extends PdaBaseBindPresentActivity<PresenterUnConfirm>
    implements IUIUnConfirmContract {

    private static final String KEY_UNCONFIRM = "KEY_UNCONFIRM";
    private static final String KEY_EXPRESS = "KEY_EXPRESS";
    private static final String KEY_TAG_USER = "KEY_TAG_USER";

    /**
     * Read once when the class loads; while the express field still shows this placeholder text,
     * the storage button stays disabled.
     */
    private final static String ORIGIN_EXPRESS_TEXT = MyApplication.getInstance().getApplication()
            .getString(R.string.express_company);

    /**
     * 启动待入库Activity
     */
    public static void startForResult(Activity context,
                                      ArrayList<DictionaryResult.Dictionary> supportExpressCompanyList,
                                      ArrayList<StorageWaybill> unConfirmList,
                                      ArrayList<TagUser> tagUserList,
                                      ArrayList<StorageWaybill> specialWaybillList,
                                      final int requestCode) {
        // Uses the same extra keys that initActivity reads back, including the literal
        // special-packages key that backToPreviousPage writes again.
        Intent starter = new Intent(context, UnConfirmActivity.class);
        starter.putExtra(KEY_EXPRESS, supportExpressCompanyList);
        starter.putExtra(KEY_UNCONFIRM, unConfirmList);
        starter.putExtra("KEY_SPECIAL_PACKAGES", specialWaybillList);
        starter.putExtra(KEY_TAG_USER, tagUserList);
        context.startActivityForResult(starter, requestCode);
    }

    @Inject
    PresenterUnConfirm mPresenter;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.text_express)
    AppCompatTextView mTextExpress;

    @BindView(R.id.text_cooperation_name)
    AppCompatTextView mTextCooperationName;

    @BindView(R.id.edit_waybillNo)
    ClearEditText mEditWaybillNo;

    @BindView(R.id.edit_phone)
    ClearEditText mEditPhone;

    @BindView(R.id.text_area_num)
    AppCompatTextView mTextAreaNum;

    @BindView(R.id.image_ocr_result)
    AppCompatImageView mImageOcrResult;

    @BindView(R.id.btn_storage_waybill)
    EasyTextView mBtnStorageWaybill;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    @BindView(R.id.btn_delete)
    TextView mBtnDelete;

    private TitleView mTitleView;

    /** 支持的快递公司列表 */
    List<DictionaryResult.Dictionary> mSupportExpressCompanyList;
    /** 快递公司选择器 */
    WheelSelectDialog mExpressCompanySelectDialog;
    /** 入库按钮可用状态Observer */
    DisposableObserver<Boolean> mDisposableObserver;

    ImageViewerAdapter mImageViewerAdapter;

    /**
     * 解析返回的待入库列表
     */
    public static List<StorageWaybill> getResultData(Intent data) {
        // Never returns null: a cancelled or empty result gives an empty list. A result that
        // carries the key returns the list the presenter passed to backToPreviousPage.
        return  (data != null && data.hasExtra(KEY_UNCONFIRM)) ? data.getParcelableArrayListExtra(KEY_UNCONFIRM) : Collections.emptyList();
    }

    protected void onRightButtonClick() {
        // The result comes back with request code 551 through onActivityResult, which forwards it
        // to the presenter.
        SpecialWaybillActivity.startForResult(this, 551);
    }

    protected void onBackButtonClick() {
        mPresenter.handleBackToPreviewsPage();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; leaving the screen is up
        // to the presenter.
        mPresenter.handleBackToPreviewsPage();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_unconfirm;
    }

    protected void onScanButtonClick() {
        // do nothing
    }

    @Override
    protected void initActivity(View view) {
        ButterKnife.bind(this, view);

        Intent intent = getIntent();
        // Without an intent nothing is set up: no title bar, no button-state observer and no
        // presenter init.
        if (intent == null) {
            return;
        }

        // 初始化标题栏
        initTitleBar();

        // 初始化为默认快递公司文案
        mTextExpress.setText(ORIGIN_EXPRESS_TEXT);

        mDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // 快递公司为默认值、运单号少于8位或手机号不是11位时不可入库
                mBtnStorageWaybill.setEnabled(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // combineLatest emits only after each of the three text streams has emitted, and
        // textChanges emits the current text on subscribe, so the button state is set at once.
        // Example: a company is picked, the waybill is 12345678 (8 characters) and the phone has
        // 11 characters, which gives true; a 7-character waybill gives false.
        Observable.combineLatest(RxTextView.textChanges(mTextExpress).skip(0),
                RxTextView.textChanges(mEditWaybillNo).skip(0),
                RxTextView.textChanges(mEditPhone).skip(0),
                (expressCompanyName, waybillNo, receiverPhone) ->
                        !ORIGIN_EXPRESS_TEXT.equals(expressCompanyName.toString()) && waybillNo.length() >= 8
                                && receiverPhone.length() == 11).subscribe(mDisposableObserver);

        // The same list is kept here and also handed to the presenter.
        mSupportExpressCompanyList = intent.getParcelableArrayListExtra(KEY_EXPRESS);
        // 初始化数据
        mPresenter.init(intent.getParcelableArrayListExtra(KEY_UNCONFIRM),
                intent.getParcelableArrayListExtra("KEY_SPECIAL_PACKAGES"),
                mSupportExpressCompanyList,
                intent.getParcelableArrayListExtra(KEY_TAG_USER));
    }

    private void initTitleBar() {
        mTitleView = new TitleView(this);
        mTitleView.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        // Both counters start at 0 until the presenter calls updateUnConfirmWaybillCount and
        // updateSpecialWaybillCount.
        mTitleView.setTitleText(getString(R.string.unconfirm_count, 0));
        mTitleView.setRightText(getString(R.string.special_waybill_count, 0));
        mTitleView.setRightTextColor(R.color.cv_33);
        // Any button other than back or right falls through to onScanButtonClick, which does
        // nothing.
        mTitleView.setOnButtonClickListener(whichButton -> {
            if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                onBackButtonClick();
            } else if (whichButton == TitleView.OnButtonClickListener.BUTTON_RIGHT) {
                onRightButtonClick();
            } else {
                onScanButtonClick();
            }
        });
        setCustomTitleBar(mTitleView);
    }

    @Override
    public void initViewPager(List<String> imagePathList) {
        // The adapter keeps the presenter's list object itself, so changes the presenter makes to
        // it appear after updateViewPager.
        mImageViewerAdapter = new ImageViewerAdapter(getSupportFragmentManager(), imagePathList);
        // 初始化viewpager
        mViewPager.setAdapter(mImageViewerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.handlePageSelected(position);
            }
        });
        // Keeps up to three image fragments alive on each side of the current page.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin(ScreenUtil.dp2px(10));
    }

    @Override
    public void updateUnConfirmWaybillCount(int count) {
        mTitleView.setTitleText(getString(R.string.unconfirm_count, count));
    }

    @Override
    public void updateSpecialWaybillCount(int count) {
        // 改变右按钮文字
        mTitleView.setRightText(getString(R.string.special_waybill_count, count));
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent(String expressCompanyName, String cooperationName, String waybillNo, String receiverPhone, String areaNum, boolean ocrSuccess) {
        // Each setText on the three watched fields re-runs the combineLatest check, so the button
        // state follows the new content.
        mTextExpress.setText(expressCompanyName);
        mTextCooperationName.setText(cooperationName);
        mEditWaybillNo.setText(waybillNo);
        // Puts the cursor after the text so the user can keep typing or deleting from the end.
        mEditWaybillNo.setSelection(mEditWaybillNo.getText().length());
        mEditPhone.setText(receiverPhone);
        mEditPhone.setSelection(mEditPhone.getText().length());
        mTextAreaNum.setText(areaNum);
        mImageOcrResult.setImageResource(ocrSuccess ? R.drawable.ocr_success : R.drawable.ocr_failed);
    }

    @Override
    public void updateViewPager() {
        mImageViewerAdapter.notifyDataSetChanged();
        // An empty list leaves the pager blank and does not notify the presenter.
        if (mImageViewerAdapter.getCount() != 0) {
            mViewPager.setCurrentItem(0);
            // Called directly because, if the pager is already on page 0, setCurrentItem fires no
            // page-change callback and the presenter would not refresh the fields.
            mPresenter.handlePageSelected(0);
        }
    }

    /**
     * 运单入库
     */
    @OnClick(R.id.btn_storage_waybill)
    public void storage() {
        String phone = mEditPhone.getText().toString();
        // An invalid phone does not block storage: doStorage is handed to the alert dialog instead
        // of being called here.
        if (!InputCheckUtil.isValidPhone(phone)) {
            // 手机号非法
            showAlertDialog(R.string.alert_phone_invalid, this::doStorage);
            return;
        }
        doStorage();
    }

    @OnClick(R.id.btn_delete)
    public void delete() {

        MobclickAgent.onEvent(this, "ocr_unconfirm_delete",
                UMengEventHelper.getEventAttribute());

        mPresenter.delete();
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    /**
     * 点击 - 运单号  统计
     */
    @OnClick(R.id.edit_waybillNo)
    public void clickWaybillNoInput() {

        MobclickAgent.onEvent(this, "ocr_unconfirm_click_waybill_input",
                UMengEventHelper.getEventAttribute());

    }

    /**
     * 点击 - 手机号码  统计
     */
    @OnClick(R.id.edit_phone)
    public void clickPhoneInput() {

        MobclickAgent.onEvent(this, "ocr_unconfirm_click_phone_input",
                UMengEventHelper.getEventAttribute());

    }

    final void doStorage() {

        MobclickAgent.onEvent(this, "ocr_unconfirm_storage",
                UMengEventHelper.getEventAttribute());

        // Sends the values as currently shown on screen, including any edits the user made after
        // showContent.
        mPresenter.storage(mTextExpress.getText().toString(),
                mEditWaybillNo.getText().toString(),
                mEditPhone.getText().toString(),
                mTextAreaNum.getText().toString());
    }

    @Override
    public void onStorageSuccess() {
        showFullScreenWidthToastSuccess(R.string.waybill_storage_success);
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_SUCCESS);
    }

    @Override
    public void backToPreviousPage(ArrayList<StorageWaybill> unConfirmList, ArrayList<StorageWaybill> specialWaybillList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_UNCONFIRM, unConfirmList);
        intent.putParcelableArrayListExtra("KEY_SPECIAL_PACKAGES", specialWaybillList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped; only RESULT_OK results reach the presenter.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.result(requestCode, data);
    }

    @Override
    public void onUploadOcrWrongImageSuccess(Bitmap bm) {
        // PhotoView lets the user zoom the uploaded bitmap inside the dialog.
        PhotoView pv = new PhotoView(this);
        pv.setImageBitmap(bm);
        new AlertDialog.Builder(this).setTitle("上传成功").setView(pv).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer so text changes on the released views no longer update the button.
        mDisposableObserver.dispose();
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of off-screen pages, not their
     * fragments, so a long image list does not hold every fragment.
     */
    private static class ImageViewerAdapter extends FragmentStatePagerAdapter {

        private final List<String> mImagePathList;

        public ImageViewerAdapter(FragmentManager fm, List<String> imagePathList) {
            super(fm);
            mImagePathList = imagePathList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh fragment for the image path at that position.
            return ImageViewerFragment.newInstance(mImagePathList.get(position));
        }

        @Override
        public int getCount() {
            return mImagePathList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so notifyDataSetChanged in updateViewPager rebuilds all
            // fragments instead of keeping pages for removed or reordered images.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 返回presenter
     */
    @Override
    public PresenterUnConfirm getPresenter() {
        return mPresenter;
    }
}
