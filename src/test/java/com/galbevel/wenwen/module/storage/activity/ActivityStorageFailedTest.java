/*
 * Robolectric tests of the failed-storage screen after a courier login. One test walks the
 * recycler's view tree and compares its texts, with clock-dependent date and time labels dropped,
 * against an expected list. The other test submits twenty single-parcel batches through the put-in
 * service, opens the screen, loads one more page and counts the adapter's record items.
 */
package com.galbevel.wenwen.module.storage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.network.request.ListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStorageFailedTest {

    @Test
    public void theServersFailuresAreShownByDayNewestFirst() throws Exception {
        Courier.login();
        ActivityStorageFailed a = (ActivityStorageFailed) Start.start(
                new Intent(RuntimeEnvironment.getApplication(), ActivityStorageFailed.class));
        Start.idle();
        List<String> texts = new ArrayList<>();
        collect(a.findViewById(R.id.recycler), texts);
        // Day labels (今日, 昨日, M月D日) and HH:MM:SS times depend on the current date, so they are
        // removed before the exact comparison.
        texts.removeIf(t -> t.matches("今日|昨日|\\d+月\\d+日|\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("总计：3个包裹，共1.50元", "[东方快递]", "城西网点", "3件", "1.50元",
                "总计：1个包裹，共0.00元", "[南山速运]", "其他", "1件", "--元", "没有更多了..."), texts);
    }

    @Test
    public void loadingMoreAddsTheNextPageOnly() throws Exception {
        Courier.login();
        for (int i = 0; i < 20; i++) {
            StorageWaybill refused = new StorageWaybill();
            // Waybill numbers run from DF2000000010 to DF2000000029; each call sends a one-item
            // list and blocks until the first result arrives.
            refused.waybillNo = "DF20000000" + (10 + i);
            refused.expressCompanyId = "1";
            MyApplication.getInstance().getPutInService()
                    .storageWaybillBatch(new ListRequest<>(Collections.singletonList(refused))).blockingFirst();
        }
        ActivityStorageFailed a = (ActivityStorageFailed) Start.start(
                new Intent(RuntimeEnvironment.getApplication(), ActivityStorageFailed.class));
        Start.idle();
        a.onLoadMore();
        Start.idle();
        // Only adapter items carrying a record are counted, so other rows in the list do not
        // change the total.
        long records = a.mAdapter.getData().stream().filter(item -> item.getRecord() != null).count();
        assertEquals(22, records);
    }

    /**
     * Depth-first and pre-order: a view's own text is added before its children's, so the list
     * follows the view tree's child order.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
