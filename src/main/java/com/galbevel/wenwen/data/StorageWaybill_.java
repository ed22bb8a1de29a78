/*
 * Static ObjectBox metadata for StorageWaybill. It declares one Property constant per persisted
 * field, with an ordinal, an id, a Java type and a name, and lists them in __ALL_PROPERTIES. The
 * EntityInfo methods simply return the static constants declared here, which StorageWaybillCursor
 * also reads for property ids, id lookup and its factory. The Property constants can also be used
 * to build queries on this entity.
 */
package com.galbevel.wenwen.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties. Can be used e.g. for queries.
 */
public final class StorageWaybill_ implements EntityInfo<StorageWaybill> {

    /**
     * Name under which the entity is stored.
     */
    public static final String __DB_NAME = "StorageWaybill";

    /**
     * The trailing true and repeated name mark this as the id property, the one __ID_PROPERTY
     * points to.
     */
    public final static Property objectBoxId =
            new Property(0, 15, long.class, "objectBoxId", true, "objectBoxId");

    public final static Property areaNum =
            new Property(1, 1, String.class, "areaNum");

    public final static Property expressCompanyId =
            new Property(2, 2, String.class, "expressCompanyId");

    public final static Property expressCompanyName =
            new Property(3, 3, String.class, "expressCompanyName");

    public final static Property payFreight =
            new Property(4, 4, double.class, "payFreight");

    public final static Property payment =
            new Property(5, 5, double.class, "payment");

    public final static Property receiverPhone =
            new Property(6, 6, String.class, "receiverPhone");

    public final static Property waybillNo =
            new Property(7, 7, String.class, "waybillNo");

    public final static Property createDate =
            new Property(8, 8, long.class, "createDate");

    public final static Property userName =
            new Property(9, 9, String.class, "userName");

    public final static Property remark =
            new Property(10, 10, String.class, "remark");

    public final static Property isTagUser =
            new Property(11, 11, boolean.class, "isTagUser");

    public final static Property areaNumMode =
            new Property(12, 12, int.class, "areaNumMode");

    public final static Property associateImagePath =
            new Property(13, 13, String.class, "associateImagePath");

    public final static Property isReceiverPhoneValid =
            new Property(14, 14, boolean.class, "isReceiverPhoneValid");

    /**
     * The first argument continues the declaration order (15 and 16). The second is a separate id,
     * and because objectBoxId already holds 15 these two use 16 and 17.
     */
    public final static Property cooperationId =
            new Property(15, 16, String.class, "cooperationId");

    public final static Property cooperationName =
            new Property(16, 17, String.class, "cooperationName");

    /**
     * Listed in the same order as each property's first constructor argument, 0 to 16.
     */
    public static final Property[] __ALL_PROPERTIES = {
            objectBoxId,
            areaNum,
            expressCompanyId,
            expressCompanyName,
            payFreight,
            payment,
            receiverPhone,
            waybillNo,
            createDate,
            userName,
            remark,
            isTagUser,
            areaNumMode,
            associateImagePath,
            isReceiverPhoneValid,
            cooperationId,
            cooperationName
    };

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StorageWaybill> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<StorageWaybill> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StorageWaybill> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Declared after objectBoxId, so static initialization has already set that field when this is
     * assigned; moving it above would leave it null.
     */
    public static final Property __ID_PROPERTY = StorageWaybill_.objectBoxId;

    public static final String __ENTITY_NAME = "StorageWaybill";

    public static final int __ENTITY_ID = 6;

    public static final Class<StorageWaybill> __ENTITY_CLASS = StorageWaybill.class;

    /**
     * Returned by getCursorFactory so ObjectBox can create StorageWaybillCursor instances.
     */
    public static final CursorFactory<StorageWaybill> __CURSOR_FACTORY = new StorageWaybillCursor.Factory();

    /**
     * The same instance StorageWaybillCursor caches as ID_GETTER.
     */
    @Internal
    static final StorageWaybillIdGetter __ID_GETTER = new StorageWaybillIdGetter();

    /**
     * Passed by StorageWaybillCursor's constructor as the entity info.
     */
    public static final StorageWaybill_ __INSTANCE = new StorageWaybill_();

    /**
     * Reads objectBoxId through the entity's getter; put and getId both go through it.
     */
    @Internal
    static final class StorageWaybillIdGetter implements IdGetter<StorageWaybill> {
        public long getId(StorageWaybill object) {
            return object.getObjectBoxId();
        }
    }

}
