/*
 * Wraps an ORMLite Dao for entity type T, taken from the app-wide DatabaseHelper, with blocking
 * and RxJava versions of load, save, remove, update and table clearing. Each async method builds
 * an Observable that runs its DAO call only when subscribed. The Observable then passes through
 * wrapScheduler, so that call runs on the io scheduler and results reach the Android main thread.
 * Save, remove and update report success only when exactly one row was affected. The table name is
 * set only for CollectionData and is used solely by clearTable.
 */
package com.galbevel.wenwen.data.source.db;

import com.j256.ormlite.dao.Dao;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.CollectionData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

public class DaoHelper<T> {

    private DatabaseHelper mDatabaseHelper;
    /**
     * Assigned only when the constructor's class is CollectionData; clearTable builds its SQL from
     * it.
     */
    private String mTableName;
    /**
     * Raw Dao type, so query and create results are unchecked and the async methods rely on casts.
     */
    private Dao mDao;

    public DaoHelper(Class<T> clazz) {
        mDatabaseHelper = DatabaseHelper.getHelper(MyApplication.getInstance().getApplication());
        if (clazz.equals(CollectionData.class))
            mTableName = "tb_collection_list";
        // If getDao throws, the exception is printed and mDao stays null.
        try {
            mDao = mDatabaseHelper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * On subscription, emits the whole table as one list; a SQLException is printed and then
     * forwarded to onError.
     */
    public Observable<List<T>> loadAllDataAsync() {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> e) {
                try {
                    e.onNext(mDao.queryForAll());
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        });
        // The raw Observable is cast back to the typed list stream after the scheduler wrapping.
        return (Observable<List<T>>) wrapScheduler(observable);
    }
    /**
     * Inserts on subscription and maps the row count to a flag, e.g. create returning 1 gives true
     * and 0 gives false.
     */
    public Observable<Boolean> saveDataAsync(final T data) {
        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                try {
                    e.onNext(mDao.create(data));
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                return integer == 1;
            }
        });
        return (Observable<Boolean>) wrapScheduler(observable);
    }

    /**
     * Blocking insert on the caller's thread; the initial true is always overwritten, by the
     * row-count check or by false on SQLException.
     */
    public boolean saveData(T data) {
        boolean flag = true;
        try {
             flag = (mDao.create(data) == 1);
        } catch (SQLException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Deletes on subscription and maps the deleted-row count to true only when it equals 1.
     */
    public Observable<Boolean> removeDataAsync(final T data) {
        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                try {
                    e.onNext(mDao.delete(data));
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                return integer == 1;
            }
        });
        return (Observable<Boolean>) wrapScheduler(observable);
    }

    /**
     * Blocking delete; returns false on SQLException or when the count is not exactly 1.
     */
    public boolean removeData(T data) {
        boolean flag = true;
        try {
            flag = (mDao.delete(data) == 1);
        } catch (SQLException ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }
    /**
     * Deletes every row of the named table with raw SQL; a SQLException is only printed, not
     * passed to the subscriber.
     */
    public Observable removeAllAsync(final String tableName) {
        Observable observable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) {
                try {
                    mDao.executeRawNoArgs("delete from " + tableName);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        });
        return wrapScheduler(observable);
    }
    /**
     * Blocking form of removeAllAsync; unlike the others, it lets SQLException propagate to the
     * caller.
     */
    public void removeAllData(String tableName) throws SQLException {
        mDao.executeRawNoArgs("delete from " + tableName);
    }
    public void clearTable() {
        try {
            mDao.executeRawNoArgs("delete from " + mTableName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking update; true only when exactly one row was updated.
     */
    public boolean updateData(T data) {
        boolean flag = true;
        try {
            flag = (mDao.update(data) == 1);
        } catch (SQLException ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * subscribeOn(io) moves each subscribe callback, and so the DAO call, off the main thread;
     * observeOn(mainThread) delivers emissions on the UI thread.
     */
    private Observable<T> wrapScheduler(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
