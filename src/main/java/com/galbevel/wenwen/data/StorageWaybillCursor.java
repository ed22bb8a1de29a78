/*
 * Writes StorageWaybill objects into the ObjectBox store. At class load, each property id is
 * cached from the StorageWaybill_ metadata. put then feeds the entity's fields to the native
 * cursor in four collect calls: the first carries PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE.
 * The id the last call returns is stored back on the entity. StorageWaybill_ exposes Factory as
 * its cursor factory so the library can create these cursors per transaction.
 */
package com.galbevel.wenwen.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link StorageWaybill}.
 */
public final class StorageWaybillCursor extends Cursor<StorageWaybill> {
    /**
     * Shared id reader from StorageWaybill_; it returns the entity's objectBoxId.
     */
    private static final StorageWaybill_.StorageWaybillIdGetter ID_GETTER = StorageWaybill_.__ID_GETTER;

    /**
     * Property ids are read once from the StorageWaybill_ constants, so put never looks them up
     * per call.
     */
    private final static int __ID_areaNum = StorageWaybill_.areaNum.id;
    private final static int __ID_expressCompanyId = StorageWaybill_.expressCompanyId.id;
    private final static int __ID_expressCompanyName = StorageWaybill_.expressCompanyName.id;
    private final static int __ID_payFreight = StorageWaybill_.payFreight.id;
    private final static int __ID_payment = StorageWaybill_.payment.id;
    private final static int __ID_receiverPhone = StorageWaybill_.receiverPhone.id;
    private final static int __ID_waybillNo = StorageWaybill_.waybillNo.id;
    private final static int __ID_createDate = StorageWaybill_.createDate.id;
    private final static int __ID_userName = StorageWaybill_.userName.id;
    private final static int __ID_remark = StorageWaybill_.remark.id;
    private final static int __ID_isTagUser = StorageWaybill_.isTagUser.id;
    private final static int __ID_areaNumMode = StorageWaybill_.areaNumMode.id;
    private final static int __ID_associateImagePath = StorageWaybill_.associateImagePath.id;
    private final static int __ID_isReceiverPhoneValid = StorageWaybill_.isReceiverPhoneValid.id;
    private final static int __ID_cooperationId = StorageWaybill_.cooperationId.id;
    private final static int __ID_cooperationName = StorageWaybill_.cooperationName.id;

    /**
     * Binds the cursor to the StorageWaybill_ metadata instance for this entity.
     */
    public StorageWaybillCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StorageWaybill_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StorageWaybill entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(StorageWaybill entity) {
        // A nullable string is paired with id 0 when it is null; across the collect calls, 0 with
        // a null value marks an unused slot, so that property is skipped.
        String areaNum = entity.getAreaNum();
        int __id1 = areaNum != null ? __ID_areaNum : 0;
        String expressCompanyId = entity.getExpressCompanyId();
        int __id2 = expressCompanyId != null ? __ID_expressCompanyId : 0;
        String expressCompanyName = entity.getExpressCompanyName();
        int __id3 = expressCompanyName != null ? __ID_expressCompanyName : 0;
        String receiverPhone = entity.getReceiverPhone();
        int __id6 = receiverPhone != null ? __ID_receiverPhone : 0;
        // Takes four string slots. PUT_FLAG_FIRST opens the put, and the id argument stays 0 until
        // the final call.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id1, areaNum, __id2, expressCompanyId, __id3, expressCompanyName, __id6, receiverPhone);

        String waybillNo = entity.getWaybillNo();
        int __id7 = waybillNo != null ? __ID_waybillNo : 0;
        String userName = entity.getUserName();
        int __id9 = userName != null ? __ID_userName : 0;
        String remark = entity.getRemark();
        int __id10 = remark != null ? __ID_remark : 0;
        String associateImagePath = entity.getAssociateImagePath();
        int __id13 = associateImagePath != null ? __ID_associateImagePath : 0;
        // Second batch of four strings: waybill number, user name, remark and image path.
        collect400000(cursor, 0, 0, __id7, waybillNo, __id9, userName, __id10, remark, __id13, associateImagePath);

        // The cooperation fields have no getters, so they are read directly.
        String cooperationId = entity.cooperationId;
        int __id15 = cooperationId != null ? __ID_cooperationId : 0;
        String cooperationName = entity.cooperationName;
        int __id16 = cooperationName != null ? __ID_cooperationName : 0;
        // One call fills several slot kinds: three strings (only two used), an unused byte-array
        // slot, createDate, areaNumMode, the two booleans as 1 or 0, and payFreight as a double.
        // Primitives always pass their real property ids, so they are written even when zero.
        collect313311(cursor, 0, 0, __id15, cooperationId, __id16, cooperationName,
                0, null, 0, null, __ID_createDate, entity.getCreateDate(),
                __ID_areaNumMode, entity.getAreaNumMode(), __ID_isTagUser, entity.isTagUser() ? 1 : 0,
                __ID_isReceiverPhoneValid, entity.isReceiverPhoneValid ? 1 : 0, 0, 0, 0, 0, 0, 0, __ID_payFreight, entity.getPayFreight());

        // Closes the put with the entity's current id and the payment double. An id of 0 lets the
        // store assign a new one, which this call returns.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), Cursor.PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_payment, entity.getPayment());
        // Writing the id back makes a later put of the same object update that row instead of
        // inserting a duplicate.
        entity.setObjectBoxId(__assignedId);
        return __assignedId;
    }

    /**
     * Creates a StorageWaybillCursor for a given transaction and native cursor handle; it is
     * reached through StorageWaybill_.__CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<StorageWaybill> {
        @Override
        public Cursor<StorageWaybill> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new StorageWaybillCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
