/*
 * Wraps two local stores. The static methods go through ObjectBox boxes from the application's
 * BoxStore and offer a query by waybill number, boolean filters, and an asynchronous load that
 * reports on the main thread. The instance side is a lazily created ORMLite singleton over its own
 * SQLite file, and a table is created whenever a DAO for it is requested and the table is missing.
 */
package com.galbevel.wenwen.data.source.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill_;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.StorageWaybill_;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import io.objectbox.Box;
import io.objectbox.Property;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * The local database: one ObjectBox box per entity class of the application's store. A put with
 * id 0 inserts, any other id replaces the stored row.
 */
public class DatabaseHelper {

    public static <T> Box<T> getBox(Class<T> clazz) {
        // Goes to MyApplication's BoxStore on every call; no box is cached here.
        return MyApplication.getInstance().getBoxStore().boxFor(clazz);
    }

    /**
     * The stored row with this waybill number, or null.
     */
    public static <T> T query(Class<T> clazz, String waybillNo) {
        // Any class other than StorageWaybill is matched through NewWaybillArrivedWaybill_'s
        // waybillNo property.
        Property property = clazz == StorageWaybill.class ? StorageWaybill_.waybillNo
                : NewWaybillArrivedWaybill_.waybillNo;
        // When several rows share the number, only the first is returned.
        return getBox(clazz).query().equal(property, waybillNo).build().findFirst();
    }

    /**
     * Returns the same object, its id now set.
     */
    public static <T> T add(Class<T> clazz, T data) {
        getBox(clazz).put(data);
        return data;
    }

    public static <T> void modify(Class<T> clazz, T data) {
        // Pass an object that came from the store or from add, so it already carries a stored id.
        getBox(clazz).put(data);
    }

    public static <T> void delete(Class<T> clazz, T data) {
        getBox(clazz).remove(data);
    }

    public static <T> void delete(Class<T> clazz, Collection<T> data) {
        getBox(clazz).remove(data);
    }

    public static <T> void clear(Class<T> clazz) {
        getBox(clazz).removeAll();
    }

    public static <T> List<T> loadData(Class<T> clazz) {
        return getBox(clazz).getAll();
    }

    /**
     * The rows whose boolean property has this value.
     */
    public static <T> List<T> loadData(Class<T> clazz, Property property, boolean value) {
        // The boolean is compared as an integer, 1 for true and 0 for false.
        return getBox(clazz).query().equal(property, value ? 1 : 0).build().find();
    }

    /**
     * Reads all rows off the main thread and reports them on it.
     */
    public static <T> void loadDataAsync(final Class<T> clazz, final OnDataLoadCompleteListener<T> listener) {
        // The read runs on an io thread, and onDataLoadComplete is called on the main thread with
        // the whole list, which may be empty.
        Observable.fromCallable(() -> loadData(clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onDataLoadComplete);
    }

    /**
     * Empties every table. The store stays open, so the boxes in use keep working.
     */
    public static void destroyAll() {
        clear(StorageWaybill.class);
        clear(NewWaybillArrivedWaybill.class);
    }

    public interface OnDataLoadCompleteListener<T> {
        void onDataLoadComplete(List<T> data);
    }

    /**
     * Created on the first getHelper call and kept for the process; the SQLite helper it wraps
     * holds the Context from that first call.
     */
    private static DatabaseHelper sOrmHelper;
    private ConnectionSource mConnectionSource;

    /**
     * The ORMLite tables of the older screens, in an SQLite file of their own.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Runs under the class lock, so concurrent first calls still create a single helper.
        if (sOrmHelper == null) {
            sOrmHelper = new DatabaseHelper();
            sOrmHelper.mConnectionSource = new AndroidConnectionSource(
                    new SQLiteOpenHelper(context, "wenwen_orm.db", null, 1) {
                        // Both callbacks are empty: tables come from getDao, and at version 1
                        // there is no upgrade step.
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        }
                    });
        }
        return sOrmHelper;
    }

    /**
     * The class's table is created when missing.
     */
    public <T> Dao<T, ?> getDao(Class<T> clazz) throws SQLException {
        // Checked on every call, so each DAO request also pays for a table check.
        TableUtils.createTableIfNotExists(mConnectionSource, clazz);
        return DaoManager.createDao(mConnectionSource, clazz);
    }

    /**
     * Private, so the ORMLite side is reached only through getHelper.
     */
    private DatabaseHelper() {
    }
}
