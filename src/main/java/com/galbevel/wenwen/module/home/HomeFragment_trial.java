/*
 * Home screen fragment that shows a one-image banner, a count of failed storage operations and a
 * grid of entry tiles, each opening its own activity. initFragment binds the views, registers with
 * EventBus, hides the scan button when the device has no camera and builds the "see more" label
 * with a tinted arrow. onDestroy unregisters from EventBus, so the two calls must stay paired. The
 * failed count changes only when a StorageFailedEvent is posted on the bus. Several tiles log an
 * analytics event through MobclickAgent before starting their activity, and the exam-center tile
 * asks for an address and opens it in H5Activity.
 */
package com.galbevel.wenwen.module.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.widget.text.span.BetterImageSpan;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.fragment.PdaBindPresentFragment;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.interfaces.StorageFailedEvent;
import com.galbevel.wenwen.module.handover.NewWaybillArrivedActivity;
import com.galbevel.wenwen.module.search.activity.ActivitySearch;
import com.galbevel.wenwen.module.sign.activity.WaybillSignActivity;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;
import com.galbevel.wenwen.module.storage.activity.OCRWaybillStorageActivity;
import com.galbevel.wenwen.module.storage.activity.WaybillStorageActivity;
import com.galbevel.wenwen.module.trouble.activity.TroubleActivity;
import com.galbevel.wenwen.module.trouble.activity.WaybillMoveActivity;
import com.galbevel.wenwen.module.web.H5Activity;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.InputDialog;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.mvp.BasePresenter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment_trial extends PdaBindPresentFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.image_scan_home)
    View mImageScan;
    @BindView(R.id.edit)
    View mEdit;
    @BindView(R.id.index_coming_soon)
    TextView mTextComingSoon;
    @BindView(R.id.text_storage_failed_count)
    TextView mTextStorageFailedCount;
    @BindView(R.id.text_see_more)
    TextView mTextSeeMore;

    public static HomeFragment_trial newInstance() {
        return new HomeFragment_trial();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_trial;
    }

    /**
     * Nothing is injected, and getPresenter returns null, so this fragment works with no presenter
     * at all.
     */
    @Override
    protected void inject(FragmentComponent pFragmentComponent) {

    }

    @Override
    protected void initFragment(View view) {
        // Binding must come first: it fills every @BindView field used below and wires each
        // @OnClick method to its view.
        ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, so this must run once per
        // instance; onDestroy undoes it.
        EventBus.getDefault().register(this);

        _mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The scan entry opens a camera-first search, so it is removed from the layout when there
        // is no camera.
        if (!CameraUtil.hasCamera(_mActivity)) {
            mImageScan.setVisibility(View.GONE);
        }
        final Drawable d = ContextCompat.getDrawable(_mActivity, R.drawable.arrow_right);
        // getDrawable may return null; in that case the label keeps its plain layout text with no
        // arrow.
        if (null != d) {
            final Drawable tint = UIHelper.tintDrawable(d, ContextCompat.getColor(_mActivity, R.color.cv_1d61f0));
            UIHelper.setDrawableBounds(tint);
            String text = getString(R.string.see_more);
            SpannableString ss = new SpannableString(text);
            // The span covers only the last character of the see_more string and draws the arrow
            // in its place; for a 5-character text the span is [4, 5). An empty string would give
            // start -1 and setSpan would throw.
            ss.setSpan(new BetterImageSpan(tint, 2), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextSeeMore.setText(ss);
        }

        // The banner holds a single drawable resource id, so it shows one image.
        List<Integer> images = new ArrayList<Integer>(Arrays.asList(R.drawable.banner));
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide receives the Integer resource id as the path and loads it from resources.
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBanner.setImages(images);
        mBanner.start();
    }

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every return to visibility, not once in initFragment.
        UIHelper.setStatusBarColor(R.color.colorPrimary, _mActivity.getWindow());
    }

    /**
     * The default thread mode delivers on the poster's thread, so the event must be posted from
     * the main thread for the setText below to touch the view.
     */
    @Subscribe
    public void onStorageFailed(StorageFailedEvent event) {
        updateStorageFailedCount(event.conut);
    }

    private void updateStorageFailedCount(int count) {
        // The count is substituted into the format string; with count 3 the label shows the
        // template with 3 filled in.
        mTextStorageFailedCount.setText(getString(R.string.today_storage_failed_count, count));
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.image_scan_home)
    public void toSearchScanFirst() {
        ActivitySearch.startScanFirst(_mActivity);
    }

    @OnClick({R.id.search_bg})
    public void toSearch() {
        ActivitySearch.start(_mActivity);
    }

    @OnClick({R.id.text_see_more})
    public void toStorageFailed() {
        ActivityStorageFailed.start(_mActivity);
    }

    @OnClick({R.id.index_transfer})
    public void toPackageTransfer() {
        WaybillMoveActivity.start(_mActivity);
    }

    @OnClick({R.id.index_new_handover})
    public void toNewHandOver() {
        // The analytics event is logged before the activity starts, so it is recorded even if the
        // start fails.
        MobclickAgent.onEvent(_mActivity, "entry_new_arrive", UMengEventHelper.getEventAttribute());
        NewWaybillArrivedActivity.start(_mActivity);
    }

    @OnClick({R.id.index_trouble})
    public void toRetreatFragment() {
        TroubleActivity.start(_mActivity);
    }

    @OnClick(R.id.index_sign)
    public void toSignFragment() {
        MobclickAgent.onEvent(_mActivity, "entry_delivery", UMengEventHelper.getEventAttribute());
        WaybillSignActivity.start(_mActivity);
    }

    @OnClick(R.id.index_storage)
    protected void toOnShelf() {
        MobclickAgent.onEvent(_mActivity, "entry_storage", UMengEventHelper.getEventAttribute());
        WaybillStorageActivity.start(_mActivity);
    }

    @OnClick(R.id.index_ocr)
    protected void toOcr() {
        MobclickAgent.onEvent(_mActivity, "entry_ocr_storage", UMengEventHelper.getEventAttribute());
        OCRWaybillStorageActivity.start(_mActivity);
    }

    @OnClick(R.id.index_exam_center)
    protected void toExamCenter() {
        InputDialog dialog = new InputDialog(_mActivity);
        dialog.setTitle("请输入网址");
        dialog.setMinInputLength(1);
        EditText editText = dialog.getEditText();
        // This replaces whatever input type the dialog set, allowing plain text such as an
        // address.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // An empty array removes every filter on the field, including any length limit.
        editText.setFilters(new InputFilter[0]);
        editText.setHint("");
        // The entered text is passed to H5Activity unchanged after the dialog closes.
        dialog.setListener((d, input) -> {
            d.dismiss();
            H5Activity.start(_mActivity, input);
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initFragment; without it the bus would keep a
        // reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
