/*
 * Builds the home screen: a one-image banner, six shortcut labels with 45 dp icons above their
 * text, and click targets that open the search, storage, delivery, sign, retreat and new-arrival
 * activities or push the collection fragment. It also uses EventBus to tell the host when the
 * bottom bar should show or hide. That choice depends on whether this fragment is visible and
 * whether another fragment sits above it.
 */
package com.galbevel.wenwen.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.delivery.WaybillDeliveryActivity;
import com.galbevel.wenwen.event.BottomBarVisibilityEvent;
import com.galbevel.wenwen.handover.NewWaybillArrivedActivity;
import com.galbevel.wenwen.lanshou.CollectionIndexFragment;
import com.galbevel.wenwen.retreat.WaybillRetreatActivity;
import com.galbevel.wenwen.search.SearchActivity;
import com.galbevel.wenwen.sign.WaybillSignActivity;
import com.galbevel.wenwen.storage.WaybillStorageActivity;
import com.galbevel.wenwen.widget.TitleView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
  @BindView(R.id.banner)
  Banner mBanner;

  @BindView(R.id.tv_storage)
  TextView mTvStorage;

  @BindView(R.id.tv_delivery)
  TextView mTvDelivery;

  @BindView(R.id.tv_sign)
  TextView mTvSign;

  @BindView(R.id.tv_new_arrived)
  TextView mTvNewArrived;

  @BindView(R.id.tv_collection)
  TextView mTvCollection;

  @BindView(R.id.tv_retreat)
  TextView mTvRetreat;

  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void onViewInflated(View view) {
    // The banner gets a single drawable resource id, and the loader below passes that Integer to
    // Glide, which accepts resource ids as well as URLs and files.
    List<Integer> images = new ArrayList<>(Arrays.asList(R.drawable.banner));
    mBanner.setImageLoader(
        new ImageLoader() {
          @Override
          public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
          }
        });
    mBanner.setImages(images);
    mBanner.start();

    // setCompoundDrawables draws nothing for a drawable without bounds, so each icon first gets a
    // square of 45 dp converted to pixels. It is then placed in the top slot, the second argument,
    // above its label.
    int size = ScreenUtil.dp2px(45);
    Drawable d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_storage);
    d.setBounds(0, 0, size, size);
    mTvStorage.setCompoundDrawables(null, d, null, null);
    d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_delivery);
    d.setBounds(0, 0, size, size);
    mTvDelivery.setCompoundDrawables(null, d, null, null);

    d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_sign);
    d.setBounds(0, 0, size, size);
    mTvSign.setCompoundDrawables(null, d, null, null);

    d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_new_arrived);
    d.setBounds(0, 0, size, size);
    mTvNewArrived.setCompoundDrawables(null, d, null, null);

    d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_collection);
    d.setBounds(0, 0, size, size);
    mTvCollection.setCompoundDrawables(null, d, null, null);

    d = ContextCompat.getDrawable(_mActivity, R.drawable.icon_home_retreat);
    d.setBounds(0, 0, size, size);
    mTvRetreat.setCompoundDrawables(null, d, null, null);
  }

  @Override
  @NonNull
  protected TitleView.TitleMode getTitleMode() {
    return TitleView.TitleMode.MODE_TITLE;
  }

  @Override
  protected void initTitleBar(TitleView titleView) {
    titleView.setTitleText(R.string.app_name);
    titleView.hideBackButton();
  }

  @Override
  public void onSupportVisible() {
    // Each time this fragment becomes visible, the bottom bar is asked to show again.
    EventBus.getDefault().post(BottomBarVisibilityEvent.SHOW);
  }

  @Override
  public boolean onBackPressedSupport() {
    // Returns false, so this fragment does not consume the back press and the host handles it.
    return false;
  }

  @Override
  public void onSupportInvisible() {
    // HIDE is posted only when another fragment now sits above this one, such as
    // CollectionIndexFragment started by toCollectionExpressFragment. If this fragment is hidden
    // but still on top, the bar is left as it is.
    if (getTopFragment() != this) {
      EventBus.getDefault().post(BottomBarVisibilityEvent.HIDE);
    }
  }

  @OnClick(R.id.layout_search)
  public void toSearch() {
    SearchActivity.start(_mActivity);
  }

  @OnClick(R.id.index_delivery)
  public void toZoneActivity() {
    WaybillDeliveryActivity.start(_mActivity);
  }

  @OnClick(R.id.index_new_handover)
  public void toNewHandOver() {
    NewWaybillArrivedActivity.start(_mActivity);
  }

  @OnClick(R.id.index_lanshou)
  public void toCollectionExpressFragment() {
    // Unlike the other shortcuts, this one starts a fragment rather than an activity, so the check
    // in onSupportInvisible hides the bottom bar.
    start(CollectionIndexFragment.newInstance());
  }

  @OnClick(R.id.index_retreat)
  public void toRetreatFragment() {
    WaybillRetreatActivity.start(_mActivity);
  }

  @OnClick(R.id.index_sign)
  public void toSignFragment() {
    WaybillSignActivity.start(_mActivity);
  }

  @OnClick(R.id.index_collect)
  protected void toOnShelf() {
    WaybillStorageActivity.start(_mActivity);
  }
}
