/*
 * Static CRUD helpers over one Realm opened when the class loads; Realm binds an instance to the
 * thread that opened it. Lookups match on the waybillNo field. Writes run inside transactions.
 * loadData runs an async query and reports its first result once.
 */
package com.galbevel.wenwen.data.source.db;

import android.support.annotation.CheckResult;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地数据库CRUD
 */

public class RealmHelper {
  private final static Realm REALM = Realm.getDefaultInstance();
  /**
   * Field name that query matches the given waybill number against.
   */
  private final static String WAYBILL_NO = "waybillNo";
  /**
   * Async results are held here until their first load completes, so they are not collected early.
   */
  private final static Set<RealmResults<?>> PENDING_RESULTS = new HashSet<>();

  /**
   * 查询数据
   */
  public static <E extends RealmModel> E query(Class<E> clazz, String waybillNo) {
    // Returns the first match, or null when no object has that waybill number.
    return REALM
        .where(clazz)
        .equalTo(WAYBILL_NO, waybillNo)
        .findFirst();
  }

  /**
   * 添加数据
   */
  @CheckResult
  public static <E extends RealmModel> E add(E data) {
    // copyToRealm needs an open write transaction; on failure the transaction is cancelled before
    // rethrowing, so REALM is not left mid-write.
    REALM.beginTransaction();
    try {
      E result = REALM.copyToRealm(data);
      REALM.commitTransaction();
      // The returned object is the managed copy, not the argument passed in.
      return result;
    } catch (RuntimeException e) {
      if (REALM.isInTransaction()) {
        REALM.cancelTransaction();
      }
      throw e;
    }
  }

  /**
   * 删除数据
   */
  public static <E extends RealmModel> void delete(E data) {
    // executeTransaction commits after execute returns and cancels if it throws.
    REALM.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        RealmObject.deleteFromRealm(data);
      }
    });
  }

  /**
   * 删除表
   */
  public static <E extends RealmModel> void clear(Class<E> clazz) {
    REALM.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // Removes every stored object of that class, not only matching ones.
        realm.delete(clazz);
      }
    });
  }

  /**
   * 修改数据
   */
  public static void modify(Action action) {
    REALM.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        // The action runs inside the write transaction, so edits it makes to managed objects are
        // committed together.
        action.onAction();
      }
    });
  }

  /**
   * 监听数据改变
   */
  public static <E extends RealmModel> void loadData(Class<E> clazz, OnDataLoadCompleteListener<E> listener) {
    // findAllAsync returns at once, and the change listener fires when the background query has
    // loaded.
    RealmResults<E> result = REALM.where(clazz).findAllAsync();
    PENDING_RESULTS.add(result);
    result.addChangeListener(new RealmChangeListener<RealmResults<E>>() {
      @Override
      public void onChange(RealmResults<E> element) {
        // The first load is done, so the result no longer needs holding here.
        PENDING_RESULTS.remove(result);
        if (listener != null) {
          listener.onDataLoadComplete(element);
          // Listeners are dropped after the first delivery, so a given listener hears only the
          // initial load.
          result.removeAllChangeListeners();
        }
      }
    });
  }

  /**
   * 是否已关联realm数据库
   */
  public static <E extends RealmModel> boolean isManaged(E data) {
    return RealmObject.isManaged(data);
  }

  /**
   * 获取非realm托管对象
   * @param iterator 托管对象
   * @return 非托管对象
   */
  public static <E extends RealmModel> List<E> toUnManagedObject(java.lang.Iterable<E> iterator) {
    // copyFromRealm returns detached copies whose later changes are not written back to the
    // database.
    return REALM.copyFromRealm(iterator);
  }

  public static <E extends RealmModel> E toUnManagedObject(E data) {
    return REALM.copyFromRealm(data);
  }

  private RealmHelper() {
  }

  public interface OnDataLoadCompleteListener<E> {
    void onDataLoadComplete(List<E> data);
  }

  public interface Action {
    void onAction();
  }
}
