/*
 * Screen that lets the user pick a location and returns it to the caller as an activity result
 * under the extra key "location". The caller passes its current Location in the same extra. After
 * inflation, a LocationPresenter loads the code list, and the activity fills LocationSelectorView
 * and preselects the incoming location. Confirm returns RESULT_OK with the widget's selection,
 * while the title-bar back button and the system back key both return RESULT_CANCELED with no
 * data.
 */
package com.galbevel.wenwen.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.source.network.response.GetPcdCodeResponse;
import com.galbevel.wenwen.widget.LocationSelectorView;
import com.galbevel.wenwen.widget.TitleView;

import java.util.List;

public class LocationSelectorActivity extends BaseActivity implements LocationContract.View {

    @BindView(R.id.location_selector)
    LocationSelectorView mLocationSelector;

    Location mLocation;
    LocationPresenter mPresenter;

    /**
     * The context must be an Activity, because it is cast to Activity to start for a result. Any
     * other Context, such as an application context, throws ClassCastException.
     */
    public static void startForResult(Context context, Location location, int requestCode) {
        Intent starter = new Intent(context, LocationSelectorActivity.class);
        starter.putExtra("location", location);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    /**
     * Starting through the fragment delivers the result to that fragment's onActivityResult with
     * the same requestCode.
     */
    public static void startForResult(Fragment fragment, Location location, int requestCode) {
        Intent starter = new Intent(fragment.getActivity(), LocationSelectorActivity.class);
        starter.putExtra("location", location);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.select_location);
    }

    /**
     * mLocation stays null when no "location" extra was sent, and that null is then passed to
     * select. The presenter is created here, so getPresenter returns null before this runs.
     */
    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        if (getIntent() != null) {
            mLocation = (Location) getIntent().getSerializableExtra("location");
        }
        mPresenter = new LocationPresenter(this);
        mPresenter.loadLocation();
    }

    /**
     * The data must be set before select, so the incoming location can be matched against entries
     * that are already loaded.
     */
    @Override
    public void loadLocationSuccess(List<GetPcdCodeResponse.PcdCode> pcdCodeList) {
        mLocationSelector.setData(pcdCodeList);
        mLocationSelector.select(mLocation);
    }

    /**
     * Returns whatever the widget reports as selected under the same "location" key that the
     * caller sent.
     */
    @OnClick(R.id.btn_confirm_location)
    public void confirm() {
        Intent intent = new Intent();
        intent.putExtra("location", mLocationSelector.getSelectedLocation());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onBackButtonClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Routes the system back key through the title-bar handler, so both paths cancel the same way.
     */
    @Override
    public void onBackPressed() {
        onBackButtonClick();
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
