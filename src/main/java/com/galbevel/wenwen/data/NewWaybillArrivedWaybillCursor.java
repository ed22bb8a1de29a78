/*
 * Maps NewWaybillArrivedWaybill objects to ObjectBox storage. The Factory creates a cursor for
 * each transaction, getId reads the id through the shared id getter, and put writes the three
 * string fields and then stores the returned id back on the entity. The property ids are taken
 * from the NewWaybillArrivedWaybill_ metadata class, so the two classes must agree on them.
 */
package com.galbevel.wenwen.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Database access for the entity NewWaybillArrivedWaybill.
 */
public final class NewWaybillArrivedWaybillCursor extends Cursor<NewWaybillArrivedWaybill> {
    private final static NewWaybillArrivedWaybill_.NewWaybillArrivedWaybillIdGetter ID_GETTER = NewWaybillArrivedWaybill_.__ID_GETTER;

    /**
     * These are resolved once at class load from the metadata, so put does not have to look them
     * up on every write.
     */
    private final static int __ID_waybillNo = NewWaybillArrivedWaybill_.waybillNo.id;
    private final static int __ID_expressCompanyName = NewWaybillArrivedWaybill_.expressCompanyName.id;
    private final static int __ID_expressCompanyId = NewWaybillArrivedWaybill_.expressCompanyId.id;


    public NewWaybillArrivedWaybillCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NewWaybillArrivedWaybill_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NewWaybillArrivedWaybill entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all non-null properties.
     */
    @Override
    public final long put(NewWaybillArrivedWaybill entity) {
        String waybillNo = entity.waybillNo;
        int __id1 = waybillNo != null ? __ID_waybillNo : 0;
        String expressCompanyName = entity.expressCompanyName;
        int __id2 = expressCompanyName != null ? __ID_expressCompanyName : 0;
        String expressCompanyId = entity.expressCompanyId;
        int __id3 = expressCompanyId != null ? __ID_expressCompanyId : 0;

        // Each property is passed as an id and value pair. The trailing zero ids and empty values
        // fill the slots this fixed-size call does not use. Passing the entity's current id lets
        // an existing row be updated rather than a new one added.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 3,
                __id1, waybillNo, __id2, expressCompanyName, __id3, expressCompanyId,
                0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the id back keeps the object in step with its row, so a later put on the same
        // object updates that row instead of inserting another.
        entity.setObjectBoxId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<NewWaybillArrivedWaybill> {
        @Override
        public Cursor<NewWaybillArrivedWaybill> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NewWaybillArrivedWaybillCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
