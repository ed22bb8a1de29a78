/*
 * Shows the home screen: a one-image banner, a search bar, entry points that open the scan,
 * search, transfer, new-arrival, trouble, sign and storage screens, and a line with today's
 * failed-storage count. initFragment binds the views and click handlers and registers the fragment
 * on the default EventBus. onDestroy unregisters it, so those two calls must stay paired. The
 * failed-storage count changes only when a StorageFailedEvent is posted and is never fetched here.
 * Three of the entries log an analytics event before starting their screen.
 */
package com.galbevel.wenwen.module.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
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
import com.galbevel.wenwen.module.storage.activity.WaybillStorageActivity;
import com.galbevel.wenwen.module.trouble.activity.TroubleActivity;
import com.galbevel.wenwen.module.trouble.activity.WaybillMoveActivity;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.mvp.BasePresenter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends PdaBindPresentFragment {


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

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initFragment(View pView) {
        ButterKnife.bind(this, pView);
        EventBus.getDefault().register(this);
        // Sets the background of the whole host activity window to white, not just this fragment's
        // area.
        _mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Devices without a camera get no scan shortcut.
        if (!CameraUtil.hasCamera(_mActivity))
            mImageScan.setVisibility(View.GONE);

        Drawable d = ContextCompat.getDrawable(_mActivity, R.drawable.arrow_right);
        // getDrawable can return null; in that case the see-more text keeps the plain text from
        // the layout.
        if (d != null) {
            d = UIHelper.tintDrawable(d, ContextCompat.getColor(_mActivity, R.color.cv_1d61f0));
            UIHelper.setDrawableBounds(d);
            String text = getString(R.string.see_more);
            SpannableString  ss = new SpannableString(text);
            // The span covers only the last character of the string, so for a 5-character text it
            // spans index 4 to 5 and that character is drawn as the tinted arrow.
            ss.setSpan(new BetterImageSpan(d, BetterImageSpan.ALIGN_CENTER), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextSeeMore.setText(ss);
        }
        // The banner gets a single local drawable resource id, which Glide loads in displayImage
        // below.
        List<Integer> images = new ArrayList<>(Arrays.asList(R.drawable.banner));
        mBanner.setImageLoader(
                new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }
                }
        );
        mBanner.setImages(images);
        mBanner.start();
    }

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility change, not only once, so the status bar colour is reset
        // whenever this fragment comes back into view.
        UIHelper.setStatusBarColor(R.color.colorPrimary, _mActivity.getWindow());
    }

    /**
     * EventBus calls this for each posted StorageFailedEvent while the fragment is registered.
     * With the default thread mode it runs on the posting thread, so posters must be on the main
     * thread for the TextView update.
     */
    @Subscribe
    public void onStorageFailed(StorageFailedEvent event) {
        updateStorageFailedCount(event.conut);
    }

    private void updateStorageFailedCount(int count) {
        // The count is formatted into the today_storage_failed_count string resource.
        mTextStorageFailedCount.setText(getString(R.string.today_storage_failed_count, count));
    }

    @OnClick(R.id.image_scan_home)
    public void toSearchScanFirst() {
        ActivitySearch.startScanFirst(_mActivity);
    }

    @OnClick(R.id.search_bg)
    public void toSearch() {
        ActivitySearch.start(_mActivity);
    }

    @OnClick(R.id.index_transfer)
    public void toPackageTransfer() {
        WaybillMoveActivity.start(_mActivity);
    }


    /**
     * 查看当日入库失败
     */
    @OnClick(R.id.text_see_more)
    public void toStorageFailed() {
       ActivityStorageFailed.start(_mActivity);
    }

    @OnClick(R.id.index_new_handover)
    public void toNewHandOver() {
        // The analytics event is logged before the screen opens, with attributes taken from
        // UMengEventHelper.
        MobclickAgent.onEvent(_mActivity,"entry_new_arrive", UMengEventHelper.getEventAttribute());
        NewWaybillArrivedActivity.start(_mActivity);
    }

    @OnClick(R.id.index_trouble)
    public void toRetreatFragment() {
        TroubleActivity.start(_mActivity);
    }

    @OnClick(R.id.index_sign)
    public void toSignFragment() {
        MobclickAgent.onEvent(_mActivity,"entry_delivery", UMengEventHelper.getEventAttribute());
        WaybillSignActivity.start(_mActivity);
    }

    @OnClick(R.id.index_storage)
    protected void toOnShelf() {
        MobclickAgent.onEvent(_mActivity,"entry_storage", UMengEventHelper.getEventAttribute());
        WaybillStorageActivity.start(_mActivity);
    }

    @Override
    protected void inject(FragmentComponent pFragmentComponent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initFragment; without it EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
