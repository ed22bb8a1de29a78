/*
 * Two equal-width, single-choice lists side by side: the left list shows top-level PcdCode
 * entries, and clicking one fills the right list from that entry's child array and checks its
 * first row. The adapters wrap mFirstData and mSecondData, so the code reads those lists directly
 * to find checked items. select checks the rows whose parent field matches a Location's province
 * and city names. getSelectedLocation turns the checked rows back into a Location.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.source.network.response.GetPcdCodeResponse;
import com.galbevel.wenwen.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationSelectorView extends LinearLayoutCompat implements AdapterView.OnItemClickListener {

    /**
     * These lists back the adapters, so adapter addAll and clear change them too.
     */
    private List<GetPcdCodeResponse.PcdCode> mFirstData;
    private List<GetPcdCodeResponse.PcdCode> mSecondData;

    private ArrayAdapter<GetPcdCodeResponse.PcdCode> mFirstAdapter;
    private ArrayAdapter<GetPcdCodeResponse.PcdCode> mSecondAdapter;

    private ListView mFirstList;
    private ListView mSecondList;

    public LocationSelectorView(Context context) {
        this(context, null);
    }

    public LocationSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstData = new ArrayList<>();
        mSecondData = new ArrayList<>();

        mFirstList = new ListView(context);
        mSecondList = new ListView(context);

        mFirstList.setLayoutParams(generateLayoutParams());
        mSecondList.setLayoutParams(generateLayoutParams());

        mFirstList.setVerticalScrollBarEnabled(false);
        mSecondList.setVerticalScrollBarEnabled(false);

        mFirstList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mSecondList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Only the left list reacts to clicks; tapping a right-hand row just moves its check.
        mFirstList.setOnItemClickListener(this);

        mFirstAdapter = new ArrayAdapter<>(context, R.layout.item_list_check_1, mFirstData);
        mSecondAdapter = new ArrayAdapter<>(context, R.layout.item_list_check_2, mSecondData);

        mFirstList.setAdapter(mFirstAdapter);
        mSecondList.setAdapter(mSecondAdapter);

        addView(mFirstList);
        addView(mSecondList);

        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_vertical));

    }

    public void setData(List<GetPcdCodeResponse.PcdCode> data) {
        // Null or empty data is ignored, and each call appends to the existing entries rather than
        // replacing them.
        if (data == null || data.isEmpty()) return;
        mFirstAdapter.addAll(data);
    }

    // 定位到用户的位置
    public void select(Location location) {
        // Without a location the first entry is picked, which needs setData to have supplied at
        // least one entry.
        if (location == null || location.isEmpty()) {
            mFirstList.setItemChecked(0, true);
            // setItemChecked does not fire the click listener, so onItemClick is called by hand to
            // load the child rows; view and id are unused there.
            onItemClick(mFirstList, null, 0, 0);
            return;
        }
        String provinceName = location.getProvinceName();
        // 找到用户省份的position
        for (int i = 0; i < mFirstData.size(); i++) {
            if (provinceName.equals(mFirstData.get(i).parent)) {
                mFirstList.setItemChecked(i, true);
                // The right list must be refilled here, before the city search below, because that
                // search scans mSecondData.
                onItemClick(mFirstList, null, i, i);
                mFirstList.smoothScrollToPosition(i);
                mFirstList.setSelection(i);
                break;
            }
        }
        if (TextUtils.isEmpty(location.getCityName())) return;
        for (int i = 0; i < mSecondData.size(); i++) {
            if (location.getCityName().equals(mSecondData.get(i).parent)) {
                mSecondList.setItemChecked(i, true);
                mSecondList.smoothScrollToPosition(i);
                mSecondList.setSelection(i);
                break;
            }
        }
    }

    public Location getSelectedLocation() {
        // getCheckedItemPosition returns -1 when nothing is checked, so select or a click must
        // have happened first.
        String provinceName = mFirstData.get(mFirstList.getCheckedItemPosition()).parent;
        String provinceCode = mFirstData.get(mFirstList.getCheckedItemPosition()).code;
        String cityName = null;
        String cityCode = null;
        // An entry with an empty child array gives a Location whose city name and code are null.
        if (!mSecondData.isEmpty()) {
            cityName = mSecondData.get(mSecondList.getCheckedItemPosition()).parent;
            cityCode = mSecondData.get(mSecondList.getCheckedItemPosition()).code;
        }
        return new Location(provinceCode, provinceName, cityCode, cityName, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetPcdCodeResponse.PcdCode pcdCode = mFirstAdapter.getItem(position);
        mSecondAdapter.clear();
        // The child array must be non-null for Arrays.asList to wrap it.
        mSecondAdapter.addAll(Arrays.asList(pcdCode.child));
        // Checking row 0 keeps a city checked after every province change. For example, after
        // clicking a province with three children, row 0 is checked and getSelectedLocation
        // returns that first child's name and code.
        mSecondList.setItemChecked(0, true);
        mSecondList.smoothScrollToPosition(0);
    }

    private LinearLayoutCompat.LayoutParams generateLayoutParams() {
        // Width 0 with weight 1 on both lists splits the width evenly, half each.
        LinearLayoutCompat.LayoutParams lp = new LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        return lp;
    }
}
