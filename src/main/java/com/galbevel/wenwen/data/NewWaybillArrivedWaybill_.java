/*
 * Describes the NewWaybillArrivedWaybill entity to ObjectBox: its names, entity id, four
 * properties, which property is the id, how to read an id and how to create cursors. Every value
 * is a static constant, and one shared __INSTANCE is handed to the cursor's superclass. The
 * property ids declared here are the ones the cursor reads through .id when it writes.
 */
package com.galbevel.wenwen.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NewWaybillArrivedWaybill_ implements EntityInfo<NewWaybillArrivedWaybill> {
    public static final String __DB_NAME = "NewWaybillArrivedWaybill";

    public static final Class<NewWaybillArrivedWaybill> __ENTITY_CLASS = NewWaybillArrivedWaybill.class;

    public static final String __ENTITY_NAME = "NewWaybillArrivedWaybill";

    public static final int __ENTITY_ID = 9;

    public static final CursorFactory<NewWaybillArrivedWaybill> __CURSOR_FACTORY = new NewWaybillArrivedWaybillCursor.Factory();

    @Internal
    static final NewWaybillArrivedWaybillIdGetter __ID_GETTER = new NewWaybillArrivedWaybillIdGetter();

    /**
     * The first argument is the property's position in __ALL_PROPERTIES, and the second is the
     * property id the cursor reads. objectBoxId has id 1, and the string fields that follow have
     * ids 2 to 4.
     */
    public final static io.objectbox.Property objectBoxId = new io.objectbox.Property(0, 1, long.class, "objectBoxId", true, "objectBoxId");

    public final static io.objectbox.Property waybillNo = new io.objectbox.Property(1, 2, String.class, "waybillNo");

    public final static io.objectbox.Property expressCompanyName = new io.objectbox.Property(2, 3, String.class, "expressCompanyName");

    public final static io.objectbox.Property expressCompanyId = new io.objectbox.Property(3, 4, String.class, "expressCompanyId");

    /**
     * The array order matches the first constructor argument of each property, 0 to 3.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = {
        objectBoxId,
        waybillNo,
        expressCompanyName,
        expressCompanyId
    };

    /**
     * This points at objectBoxId, the same field that the id getter reads and that the cursor's
     * put writes back.
     */
    public final static io.objectbox.Property __ID_PROPERTY = objectBoxId;

    /**
     * This single instance is passed to the cursor's superclass. The getters below only return the
     * static constants.
     */
    public final static NewWaybillArrivedWaybill_ __INSTANCE = new NewWaybillArrivedWaybill_();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<NewWaybillArrivedWaybill> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
        public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NewWaybillArrivedWaybill> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NewWaybillArrivedWaybill> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class NewWaybillArrivedWaybillIdGetter implements IdGetter<NewWaybillArrivedWaybill> {
        @Override
        public long getId(NewWaybillArrivedWaybill object) {
            return object.getObjectBoxId();
        }
    }
}
