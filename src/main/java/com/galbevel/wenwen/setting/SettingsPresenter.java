/*
 * Wipes locally stored waybill data for the clear-data action in SettingFragment.
 */
package com.galbevel.wenwen.setting;

import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.db.DaoHelper;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;

public class SettingsPresenter {

    /**
     * Five model classes are cleared through RealmHelper, and CollectionData through a new
     * DaoHelper, so both storage helpers are emptied in one call. The method returns no value and
     * reports no error result to the caller.
     */
    public void clearTables() {
        RealmHelper.clear(NewWaybillArrivedWaybill.class);
        RealmHelper.clear(StorageWaybill.class);
        RealmHelper.clear(RetreatWaybill.class);
        RealmHelper.clear(DeliveredWaybill.class);
        RealmHelper.clear(SignedWaybill.class);
        new DaoHelper<>(CollectionData.class).clearTable();
    }
}
