/*
 * Backs StorageWaybill objects with rows of the Realm table class_StorageWaybill. A nested index
 * holder maps each of the 14 fields to a column, and paired realmGet$/realmSet$ accessors read and
 * write that column on the row held in proxyState. Static helpers describe the expected schema,
 * check an existing table against it, and move data in and out: from a JSONObject or a streamed
 * JsonReader, by copying an unmanaged object into a Realm, by bulk insert through native table
 * setters, and by detached copies back to plain objects. realm$injectObjectContext must fill
 * columnInfo and proxyState from BaseRealm.objectContext before any accessor runs.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galbevel.wenwen.data.StorageWaybill;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy class for Class com.galbevel.wenwen.data.StorageWaybill
 */
@SuppressWarnings("all")
public class StorageWaybillRealmProxy extends StorageWaybill
        implements RealmObjectProxy, StorageWaybillRealmProxyInterface {

    /**
     * Holds the column index of each persisted field, looked up by name when the holder is built
     * from a table. Accessors and the bulk insert helpers address cells through these indices, not
     * through names. The field set here must match FIELD_NAMES, createExpectedObjectSchemaInfo and
     * the checks in validateTable, so a field added in one place has to be added in all of them.
     */
    static final class StorageWaybillColumnInfo extends ColumnInfo {
        /**
         * Index of the nullable string column areaNum; every index below is either resolved by the
         * table constructor or copied over by copy(src, dst).
         */
        long areaNumIndex;
        long expressCompanyIdIndex;
        long expressCompanyNameIndex;
        /**
         * payFreight and payment sit in DOUBLE columns that the schema marks required, so these
         * two columns never hold null.
         */
        long payFreightIndex;
        long paymentIndex;
        long receiverPhoneIndex;
        long waybillNoIndex;
        /**
         * createDate and areaNumMode both live in INTEGER columns; createDate reads back as a
         * long, while areaNumMode is narrowed to int by its getter.
         */
        long createDateIndex;
        long userNameIndex;
        long remarkIndex;
        /**
         * isTagUser and isReceiverPhoneValid are the two BOOLEAN columns; both are required, like
         * every primitive-backed field here.
         */
        long isTagUserIndex;
        long areaNumModeIndex;
        long associateImagePathIndex;
        long isReceiverPhoneValidIndex;

        /**
         * Resolves each field's index by name in the given table. super(14) sizes the base for the
         * 14 columns added below, and each addColumnDetails call pairs a name with the
         * RealmFieldType that the matching accessor assumes.
         */
        StorageWaybillColumnInfo(SharedRealm realm, Table table) {
            super(14);
            this.areaNumIndex = addColumnDetails(table, "areaNum", RealmFieldType.STRING);
            this.expressCompanyIdIndex = addColumnDetails(table, "expressCompanyId", RealmFieldType.STRING);
            this.expressCompanyNameIndex = addColumnDetails(table, "expressCompanyName", RealmFieldType.STRING);
            // The two DOUBLE columns come fourth and fifth, between the company name and the
            // receiver phone, matching their place in FIELD_NAMES.
            this.payFreightIndex = addColumnDetails(table, "payFreight", RealmFieldType.DOUBLE);
            this.paymentIndex = addColumnDetails(table, "payment", RealmFieldType.DOUBLE);
            this.receiverPhoneIndex = addColumnDetails(table, "receiverPhone", RealmFieldType.STRING);
            this.waybillNoIndex = addColumnDetails(table, "waybillNo", RealmFieldType.STRING);
            // createDate is declared INTEGER here, and the getter and setters treat it as a 64-bit
            // long.
            this.createDateIndex = addColumnDetails(table, "createDate", RealmFieldType.INTEGER);
            this.userNameIndex = addColumnDetails(table, "userName", RealmFieldType.STRING);
            this.remarkIndex = addColumnDetails(table, "remark", RealmFieldType.STRING);
            this.isTagUserIndex = addColumnDetails(table, "isTagUser", RealmFieldType.BOOLEAN);
            this.areaNumModeIndex = addColumnDetails(table, "areaNumMode", RealmFieldType.INTEGER);
            this.associateImagePathIndex = addColumnDetails(table, "associateImagePath", RealmFieldType.STRING);
            this.isReceiverPhoneValidIndex = addColumnDetails(table, "isReceiverPhoneValid", RealmFieldType.BOOLEAN);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor takes the mutable flag, then
         * copy(src, this) carries over all 14 indices so the new holder addresses the same
         * columns.
         */
        StorageWaybillColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new holder rather than this one; the indices are primitive longs, so later
            // changes to either holder do not reach the other.
            return new StorageWaybillColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts require StorageWaybillColumnInfo instances; any other ColumnInfo subclass
            // fails here with ClassCastException before a single index is copied.
            final StorageWaybillColumnInfo src = (StorageWaybillColumnInfo) rawSrc;
            final StorageWaybillColumnInfo dst = (StorageWaybillColumnInfo) rawDst;
            // One assignment per field; a field left out of this list keeps its previous value in
            // dst, which is 0 for a holder built by the copy constructor.
            dst.areaNumIndex = src.areaNumIndex;
            dst.expressCompanyIdIndex = src.expressCompanyIdIndex;
            dst.expressCompanyNameIndex = src.expressCompanyNameIndex;
            dst.payFreightIndex = src.payFreightIndex;
            dst.paymentIndex = src.paymentIndex;
            dst.receiverPhoneIndex = src.receiverPhoneIndex;
            dst.waybillNoIndex = src.waybillNoIndex;
            dst.createDateIndex = src.createDateIndex;
            dst.userNameIndex = src.userNameIndex;
            dst.remarkIndex = src.remarkIndex;
            dst.isTagUserIndex = src.isTagUserIndex;
            dst.areaNumModeIndex = src.areaNumModeIndex;
            dst.associateImagePathIndex = src.associateImagePathIndex;
            dst.isReceiverPhoneValidIndex = src.isReceiverPhoneValidIndex;
        }
    }

    /**
     * Set once by realm$injectObjectContext and read by every accessor to find the column of each
     * field.
     */
    private StorageWaybillColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and excluded fields for this proxy; null until
     * realm$injectObjectContext runs, and handed out as is by realmGet$proxyState.
     */
    private ProxyState<StorageWaybill> proxyState;
    /**
     * Field names in column order, one list shared by all instances and returned by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Names are added in the same order as the addColumnDetails calls and the schema
        // properties, from areaNum first to isReceiverPhoneValid last.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("areaNum");
        fieldNames.add("expressCompanyId");
        fieldNames.add("expressCompanyName");
        fieldNames.add("payFreight");
        fieldNames.add("payment");
        fieldNames.add("receiverPhone");
        fieldNames.add("waybillNo");
        fieldNames.add("createDate");
        fieldNames.add("userName");
        fieldNames.add("remark");
        fieldNames.add("isTagUser");
        fieldNames.add("areaNumMode");
        fieldNames.add("associateImagePath");
        fieldNames.add("isReceiverPhoneValid");
        // Wrapped unmodifiable, so a caller of getFieldNames that tries to add or remove a name
        // gets UnsupportedOperationException; the mutable list is not kept anywhere else.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Dereferences proxyState, so that field must already be set when this body runs;
     * realm$injectObjectContext is the only method here that assigns it. Every setter branches on
     * isUnderConstruction, and this call marks the end of construction on the shared state.
     */
    StorageWaybillRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current RealmObjectContext into this proxy: column indices, realm, row,
     * default-value flag and excluded fields. The early return makes repeated calls harmless, and
     * a second call keeps the first context even if BaseRealm.objectContext has changed since.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // All five values below come from this one context snapshot, so the proxy stays bound to
        // the row the context names at this moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Unchecked cast: the context must hold a StorageWaybillColumnInfo, or this line throws
        // ClassCastException.
        this.columnInfo = (StorageWaybillColumnInfo) context.getColumnInfo();
        // proxyState is created before any of its setters are called, and the setters run in the
        // order realm, row, default-value flag, excluded fields.
        this.proxyState = new ProxyState<StorageWaybill>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the owning realm before the row is read, then returns the string at areaNumIndex;
     * the column is nullable, so a null cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$areaNum() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.areaNumIndex);
    }

    /**
     * Two paths. While the proxy is under construction, the write goes through the Table by column
     * and row index with a trailing true flag, or is dropped entirely when default values are not
     * accepted. After construction the realm is checked and the Row setter is used. In both paths
     * a null value becomes setNull, since areaNum is nullable.
     */
    public void realmSet$areaNum(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            // The construction path reads the row once and addresses the cell through its table,
            // its column index and the row's index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.areaNumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.areaNumIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the realm check comes before the write, so a write that fails the
        // check never reaches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.areaNumIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.areaNumIndex, value);
        }
    }

    /**
     * Same read pattern as areaNum, against expressCompanyIdIndex; a null cell yields null.
     */
    @SuppressWarnings("cast")
    public String realmGet$expressCompanyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expressCompanyIdIndex);
    }

    /**
     * Mirrors realmSet$areaNum for expressCompanyId: construction-time writes may be dropped by
     * the default-value flag, later writes check the realm first, and null becomes setNull.
     */
    public void realmSet$expressCompanyId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expressCompanyIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.expressCompanyIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expressCompanyIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.expressCompanyIdIndex, value);
        }
    }

    /**
     * Reads the nullable string at expressCompanyNameIndex after the realm check; an empty string
     * and null are kept distinct.
     */
    @SuppressWarnings("cast")
    public String realmGet$expressCompanyName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expressCompanyNameIndex);
    }

    /**
     * Same two-path write as the other string setters; any string, including an empty one, is
     * stored unchanged.
     */
    public void realmSet$expressCompanyName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expressCompanyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.expressCompanyNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expressCompanyNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.expressCompanyNameIndex, value);
        }
    }

    /**
     * Reads a double from a column the schema declares required, so there is no null case and the
     * getter always yields a number.
     */
    @SuppressWarnings("cast")
    public double realmGet$payFreight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.payFreightIndex);
    }

    /**
     * No null branch here: the parameter is a primitive double and the column is non-nullable.
     * During construction the value is still skipped when default values are not accepted, leaving
     * whatever the new row already holds.
     */
    public void realmSet$payFreight(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.payFreightIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.payFreightIndex, value);
    }

    /**
     * Same as payFreight: a required DOUBLE column read without a null case.
     */
    @SuppressWarnings("cast")
    public double realmGet$payment() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paymentIndex);
    }

    /**
     * Stores the double as given in both paths; no rounding or range check is applied, so negative
     * values and NaN reach the column unchanged.
     */
    public void realmSet$payment(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.paymentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.paymentIndex, value);
    }

    /**
     * receiverPhone is text in a nullable column; nothing here checks its format, and the
     * isReceiverPhoneValid flag is stored independently of it.
     */
    @SuppressWarnings("cast")
    public String realmGet$receiverPhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.receiverPhoneIndex);
    }

    /**
     * Writes the phone string exactly as passed; keeping it consistent with isReceiverPhoneValid
     * is left to the callers.
     */
    public void realmSet$receiverPhone(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.receiverPhoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.receiverPhoneIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.receiverPhoneIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.receiverPhoneIndex, value);
        }
    }

    /**
     * waybillNo is a plain nullable string with no index and no primary key (see the schema
     * flags), so the table accepts both duplicates and nulls.
     */
    @SuppressWarnings("cast")
    public String realmGet$waybillNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.waybillNoIndex);
    }

    /**
     * Because waybillNo is not a key, changing it here only edits this row and never merges with
     * another row holding the same number.
     */
    public void realmSet$waybillNo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.waybillNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.waybillNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.waybillNoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.waybillNoIndex, value);
        }
    }

    /**
     * Returns the INTEGER cell as a long; no unit or epoch conversion is applied, so callers get
     * exactly the stored number.
     */
    @SuppressWarnings("cast")
    public long realmGet$createDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.createDateIndex);
    }

    /**
     * Stored with setLong unchanged in both paths; zero and negative values are accepted as they
     * are.
     */
    public void realmSet$createDate(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createDateIndex, value);
    }

    /**
     * Reads the nullable userName string after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userNameIndex);
    }

    /**
     * Same two-path string write as areaNum, against userNameIndex.
     */
    public void realmSet$userName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.userNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userNameIndex, value);
        }
    }

    /**
     * Reads the nullable remark string after the realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$remark() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remarkIndex);
    }

    /**
     * Same two-path string write, against remarkIndex; long text is passed through without
     * truncation here.
     */
    public void realmSet$remark(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remarkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.remarkIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remarkIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.remarkIndex, value);
        }
    }

    /**
     * Reads a required BOOLEAN cell, so the result is always true or false, never null.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isTagUser() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTagUserIndex);
    }

    /**
     * Boolean write with no null branch; under construction it is still skipped when default
     * values are not accepted.
     */
    public void realmSet$isTagUser(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isTagUserIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isTagUserIndex, value);
    }

    /**
     * The column is a 64-bit INTEGER but the field is int, so the long is narrowed by the cast: a
     * stored 4294967297 would come back as 1. Values written through the setter below always fit,
     * since they start as int.
     */
    @SuppressWarnings("cast")
    public int realmGet$areaNumMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.areaNumModeIndex);
    }

    /**
     * The int widens to long before storage, implicitly in the construction path and explicitly in
     * the Row path, so every int value round-trips unchanged, negatives included.
     */
    public void realmSet$areaNumMode(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.areaNumModeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.areaNumModeIndex, (long) value);
    }

    /**
     * Returns the stored path string only; nothing here opens or checks a file, so the path may
     * point at nothing.
     */
    @SuppressWarnings("cast")
    public String realmGet$associateImagePath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.associateImagePathIndex);
    }

    /**
     * Same two-path string write; a null value clears the stored path.
     */
    public void realmSet$associateImagePath(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.associateImagePathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.associateImagePathIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.associateImagePathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.associateImagePathIndex, value);
        }
    }

    /**
     * Reads the second required BOOLEAN column, independent of the receiverPhone text.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isReceiverPhoneValid() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReceiverPhoneValidIndex);
    }

    /**
     * Boolean write following the same construction and post-construction paths as isTagUser.
     */
    public void realmSet$isReceiverPhoneValid(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isReceiverPhoneValidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isReceiverPhoneValidIndex, value);
    }

    /**
     * Describes the schema this class expects: 14 properties in FIELD_NAMES order, none indexed
     * and none a primary key. The required flag is true exactly for the six primitive-backed
     * fields (two doubles, two integers, two booleans) and false for the eight strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StorageWaybill");
        // flags: indexed, primary key, required
        builder.addProperty("areaNum", RealmFieldType.STRING, false, false, false);
        builder.addProperty("expressCompanyId", RealmFieldType.STRING, false, false, false);
        builder.addProperty("expressCompanyName", RealmFieldType.STRING, false, false, false);
        // payFreight is the first required property; a required column cannot hold null, which is
        // why the JSON loaders throw on a null payFreight.
        builder.addProperty("payFreight", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("payment", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("receiverPhone", RealmFieldType.STRING, false, false, false);
        builder.addProperty("waybillNo", RealmFieldType.STRING, false, false, false);
        // createDate and areaNumMode share the INTEGER type here, even though the Java fields are
        // long and int.
        builder.addProperty("createDate", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("userName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("remark", RealmFieldType.STRING, false, false, false);
        builder.addProperty("isTagUser", RealmFieldType.BOOLEAN, false, false, true);
        builder.addProperty("areaNumMode", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("associateImagePath", RealmFieldType.STRING, false, false, false);
        builder.addProperty("isReceiverPhoneValid", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Built once when the class loads and shared; getExpectedObjectSchemaInfo hands out this
     * single instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing class_StorageWaybill table against the fields this proxy needs and
     * returns the resolved column indices. Every mismatch throws RealmMigrationNeededException
     * carrying the realm's path. The checks run in a fixed order (table present, column count, no
     * primary key, then name, type and nullability per field), so the first failure found is the
     * one reported.
     */
    public static StorageWaybillColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_StorageWaybill")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'StorageWaybill' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_StorageWaybill");
        // Column count examples: 13 columns always fails; 15 columns logs a debug line when
        // allowExtraColumns is true and fails otherwise; exactly 14 skips this block.
        final long columnCount = table.getColumnCount();
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Maps every column name in the table, extra ones included, to its type, so each per-field
        // check below is a single map lookup.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved here, before the per-field checks, and the isColumnNullable calls
        // below rely on them.
        final StorageWaybillColumnInfo columnInfo = new StorageWaybillColumnInfo(sharedRealm, table);

        // The expected schema has no primary key, so any primary key on the table is reported as
        // removed, naming its column.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each string field gets three checks: present, typed STRING, and nullable; a non-nullable
        // string column is rejected because the Java field can hold null.
        if (!columnTypes.containsKey("areaNum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'areaNum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("areaNum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'areaNum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.areaNumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'areaNum' is required. Either set @Required to field 'areaNum' or migrate using RealmObjectSchema.setNullable().");
        }

        // expressCompanyId follows the same three string checks as areaNum.
        if (!columnTypes.containsKey("expressCompanyId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expressCompanyId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expressCompanyId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'expressCompanyId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expressCompanyIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expressCompanyId' is required. Either set @Required to field 'expressCompanyId' or migrate using RealmObjectSchema.setNullable().");
        }

        // expressCompanyName: present, STRING, nullable.
        if (!columnTypes.containsKey("expressCompanyName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'expressCompanyName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expressCompanyName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'expressCompanyName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expressCompanyNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'expressCompanyName' is required. Either set @Required to field 'expressCompanyName' or migrate using RealmObjectSchema.setNullable().");
        }

        // Primitive fields invert the last check: the column must not be nullable, since a double,
        // long, int or boolean field has no way to represent null.
        if (!columnTypes.containsKey("payFreight")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'payFreight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("payFreight") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'payFreight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.payFreightIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'payFreight' does support null values in the existing Realm file. Use corresponding boxed type for field 'payFreight' or migrate using RealmObjectSchema.setNullable().");
        }

        // payment is checked exactly like payFreight: DOUBLE and non-nullable.
        if (!columnTypes.containsKey("payment")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'payment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("payment") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'payment' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.paymentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'payment' does support null values in the existing Realm file. Use corresponding boxed type for field 'payment' or migrate using RealmObjectSchema.setNullable().");
        }

        // receiverPhone must be a nullable STRING; nothing about its content is checked here.
        if (!columnTypes.containsKey("receiverPhone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'receiverPhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("receiverPhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'receiverPhone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.receiverPhoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'receiverPhone' is required. Either set @Required to field 'receiverPhone' or migrate using RealmObjectSchema.setNullable().");
        }

        // waybillNo must be a nullable STRING; an index or key on it is not checked here.
        if (!columnTypes.containsKey("waybillNo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'waybillNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("waybillNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'waybillNo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.waybillNoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'waybillNo' is required. Either set @Required to field 'waybillNo' or migrate using RealmObjectSchema.setNullable().");
        }

        // createDate must be INTEGER; a column of any other type fails here even when its name
        // matches.
        if (!columnTypes.containsKey("createDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'createDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createDate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'createDate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'createDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'createDate' or migrate using RealmObjectSchema.setNullable().");
        }

        // userName: present, STRING, nullable.
        if (!columnTypes.containsKey("userName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'userName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'userName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'userName' is required. Either set @Required to field 'userName' or migrate using RealmObjectSchema.setNullable().");
        }

        // remark: present, STRING, nullable.
        if (!columnTypes.containsKey("remark")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'remark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remark") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'remark' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.remarkIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'remark' is required. Either set @Required to field 'remark' or migrate using RealmObjectSchema.setNullable().");
        }

        // isTagUser must be a non-nullable BOOLEAN.
        if (!columnTypes.containsKey("isTagUser")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isTagUser' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isTagUser") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isTagUser' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isTagUserIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isTagUser' does support null values in the existing Realm file. Use corresponding boxed type for field 'isTagUser' or migrate using RealmObjectSchema.setNullable().");
        }

        // areaNumMode is checked as INTEGER too; only the column type is compared, not the int
        // width of the field.
        if (!columnTypes.containsKey("areaNumMode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'areaNumMode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("areaNumMode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'areaNumMode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.areaNumModeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'areaNumMode' does support null values in the existing Realm file. Use corresponding boxed type for field 'areaNumMode' or migrate using RealmObjectSchema.setNullable().");
        }

        // associateImagePath: present, STRING, nullable.
        if (!columnTypes.containsKey("associateImagePath")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'associateImagePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("associateImagePath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'associateImagePath' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.associateImagePathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'associateImagePath' is required. Either set @Required to field 'associateImagePath' or migrate using RealmObjectSchema.setNullable().");
        }

        // isReceiverPhoneValid must be a non-nullable BOOLEAN, the last of the 14 checks.
        if (!columnTypes.containsKey("isReceiverPhoneValid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isReceiverPhoneValid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isReceiverPhoneValid") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isReceiverPhoneValid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isReceiverPhoneValidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isReceiverPhoneValid' does support null values in the existing Realm file. Use corresponding boxed type for field 'isReceiverPhoneValid' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all 14 fields pass; extra columns, when allowed, remain in the table
        // but get no index in the returned holder.
        return columnInfo;
    }

    /**
     * Internal table name with the class_ prefix that validateTable looks for, unlike the bare
     * class name given to the schema builder.
     */
    public static String getTableName() {
        return "class_StorageWaybill";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed StorageWaybill and sets only the keys present in json. The update flag
     * is not read, and with no primary key there is nothing to match, so each call adds an object.
     * Keys absent from json leave that field as created; a JSON null clears a string field but
     * throws IllegalArgumentException for a primitive one.
     */
    @SuppressWarnings("cast")
    public static StorageWaybill createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list is passed to object creation, so no field is held back.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object exists in the realm before any key is read, so an exception raised further
        // down comes after this creation and after every setter that already ran.
        StorageWaybill obj = realm.createObjectInternal(StorageWaybill.class, true, excludeFields);
        // Keys are visited in this fixed order, not in the order they appear in the JSON text; has
        // followed by isNull separates an absent key from an explicit null.
        if (json.has("areaNum")) {
            if (json.isNull("areaNum")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNum(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNum((String) json.getString("areaNum"));
            }
        }
        if (json.has("expressCompanyId")) {
            if (json.isNull("expressCompanyId")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyId(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyId((String) json.getString("expressCompanyId"));
            }
        }
        if (json.has("expressCompanyName")) {
            if (json.isNull("expressCompanyName")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyName(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyName((String) json.getString("expressCompanyName"));
            }
        }
        // getDouble accepts a JSON number or a numeric string; any other value raises
        // JSONException.
        if (json.has("payFreight")) {
            if (json.isNull("payFreight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'payFreight' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$payFreight((double) json.getDouble("payFreight"));
            }
        }
        if (json.has("payment")) {
            if (json.isNull("payment")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'payment' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$payment((double) json.getDouble("payment"));
            }
        }
        if (json.has("receiverPhone")) {
            if (json.isNull("receiverPhone")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$receiverPhone(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$receiverPhone((String) json.getString("receiverPhone"));
            }
        }
        if (json.has("waybillNo")) {
            if (json.isNull("waybillNo")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$waybillNo(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$waybillNo((String) json.getString("waybillNo"));
            }
        }
        // getLong follows org.json coercion, so a fractional value such as 12.9 is truncated to
        // 12.
        if (json.has("createDate")) {
            if (json.isNull("createDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createDate' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$createDate((long) json.getLong("createDate"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$userName(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$userName((String) json.getString("userName"));
            }
        }
        if (json.has("remark")) {
            if (json.isNull("remark")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$remark(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$remark((String) json.getString("remark"));
            }
        }
        // getBoolean takes true or false, or the strings "true" and "false" in any letter case;
        // anything else raises JSONException.
        if (json.has("isTagUser")) {
            if (json.isNull("isTagUser")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isTagUser' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$isTagUser((boolean) json.getBoolean("isTagUser"));
            }
        }
        // getInt truncates like getLong, and the setter then stores the int as a long.
        if (json.has("areaNumMode")) {
            if (json.isNull("areaNumMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'areaNumMode' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNumMode((int) json.getInt("areaNumMode"));
            }
        }
        if (json.has("associateImagePath")) {
            if (json.isNull("associateImagePath")) {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$associateImagePath(null);
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$associateImagePath((String) json.getString("associateImagePath"));
            }
        }
        if (json.has("isReceiverPhoneValid")) {
            if (json.isNull("isReceiverPhoneValid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isReceiverPhoneValid' to null.");
            } else {
                ((StorageWaybillRealmProxyInterface) obj).realmSet$isReceiverPhoneValid((boolean) json.getBoolean("isReceiverPhoneValid"));
            }
        }
        // The returned object is the managed one created at the top, not a detached copy.
        return obj;
    }

    /**
     * Streams one JSON object into a new StorageWaybill and copies it into the realm in one step
     * at the end, so a read that fails midway stores nothing. Unknown keys are skipped, string
     * fields take null, and primitive fields throw IllegalArgumentException on null after the null
     * token has been consumed.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static StorageWaybill createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // This object is not attached to the realm yet; the copyToRealm call at the end is what
        // stores it.
        StorageWaybill obj = new StorageWaybill();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("areaNum")) {
                // peek checks for null before the typed read, since nextString on a null token
                // throws; skipValue then consumes the null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNum(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNum((String) reader.nextString());
                }
            } else if (name.equals("expressCompanyId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyId(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyId((String) reader.nextString());
                }
            } else if (name.equals("expressCompanyName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyName(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$expressCompanyName((String) reader.nextString());
                }
            } else if (name.equals("payFreight")) {
                // For a required field the null is consumed first and then rejected, so the
                // exception leaves the reader just past that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'payFreight' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$payFreight((double) reader.nextDouble());
                }
            } else if (name.equals("payment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'payment' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$payment((double) reader.nextDouble());
                }
            } else if (name.equals("receiverPhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$receiverPhone(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$receiverPhone((String) reader.nextString());
                }
            } else if (name.equals("waybillNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$waybillNo(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$waybillNo((String) reader.nextString());
                }
            } else if (name.equals("createDate")) {
                // nextLong throws NumberFormatException for a number with a fractional part, such
                // as 1.5, or one too large for a long.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createDate' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$createDate((long) reader.nextLong());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$userName(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$userName((String) reader.nextString());
                }
            } else if (name.equals("remark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$remark(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$remark((String) reader.nextString());
                }
            } else if (name.equals("isTagUser")) {
                // nextBoolean accepts only a JSON boolean token; a quoted "true" throws
                // IllegalStateException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isTagUser' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$isTagUser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("areaNumMode")) {
                // nextInt likewise rejects fractional values and values outside the int range.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'areaNumMode' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$areaNumMode((int) reader.nextInt());
                }
            } else if (name.equals("associateImagePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$associateImagePath(null);
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$associateImagePath((String) reader.nextString());
                }
            } else if (name.equals("isReceiverPhoneValid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isReceiverPhoneValid' to null.");
                } else {
                    ((StorageWaybillRealmProxyInterface) obj).realmSet$isReceiverPhoneValid((boolean) reader.nextBoolean());
                }
            } else {
                // Any other key, including one that differs only in capitalisation, is skipped
                // together with its whole value, nested objects included.
                reader.skipValue();
            }
        }
        // endObject requires the closing brace next; copyToRealm then stores the object and
        // returns the managed copy.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Routes an object into realm. It rejects a proxy owned by a realm on another thread, returns
     * a proxy already in a realm with the same path unchanged, reuses a copy already made in this
     * operation's cache, and otherwise copies field by field. The update flag is passed on to
     * copy, but no branch here depends on it.
     */
    public static StorageWaybill copyOrUpdate(Realm realm, StorageWaybill object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes before the path check, so a proxy from the same file but another
        // thread is rejected rather than returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object; a source seen earlier in the same operation
        // maps to its already-created managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StorageWaybill) cachedRealmObject;
        } else {
            StorageWaybill realmObject = null;
            realmObject = copy(realm, object, update, cache);
            return realmObject;
        }
    }

    /**
     * Creates a new managed object and copies all 14 fields from newObject through the proxy
     * interface. The cache entry is written before the fields, so a lookup for this source during
     * the copy already finds the new object.
     */
    public static StorageWaybill copy(Realm realm, StorageWaybill newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StorageWaybill) cachedRealmObject;
        } else {
            // Created with an empty exclusion list, so every field below is copied.
            StorageWaybill realmObject = realm.createObjectInternal(StorageWaybill.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            StorageWaybillRealmProxyInterface realmObjectSource = (StorageWaybillRealmProxyInterface) newObject;
            StorageWaybillRealmProxyInterface realmObjectCopy = (StorageWaybillRealmProxyInterface) realmObject;
            // Getter then setter for each field: a null string passes through as null, and
            // primitive values copy exactly.
            realmObjectCopy.realmSet$areaNum(realmObjectSource.realmGet$areaNum());
            realmObjectCopy.realmSet$expressCompanyId(realmObjectSource.realmGet$expressCompanyId());
            realmObjectCopy.realmSet$expressCompanyName(realmObjectSource.realmGet$expressCompanyName());
            realmObjectCopy.realmSet$payFreight(realmObjectSource.realmGet$payFreight());
            realmObjectCopy.realmSet$payment(realmObjectSource.realmGet$payment());
            realmObjectCopy.realmSet$receiverPhone(realmObjectSource.realmGet$receiverPhone());
            realmObjectCopy.realmSet$waybillNo(realmObjectSource.realmGet$waybillNo());
            realmObjectCopy.realmSet$createDate(realmObjectSource.realmGet$createDate());
            realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
            realmObjectCopy.realmSet$remark(realmObjectSource.realmGet$remark());
            realmObjectCopy.realmSet$isTagUser(realmObjectSource.realmGet$isTagUser());
            realmObjectCopy.realmSet$areaNumMode(realmObjectSource.realmGet$areaNumMode());
            realmObjectCopy.realmSet$associateImagePath(realmObjectSource.realmGet$associateImagePath());
            realmObjectCopy.realmSet$isReceiverPhoneValid(realmObjectSource.realmGet$isReceiverPhoneValid());
            return realmObject;
        }
    }

    /**
     * Writes one object into the table through native setters without building a proxy, and
     * returns its row index. A proxy already in a realm with the same path is not written again;
     * its current row index is returned instead. Otherwise a new row is always created, since the
     * class has no primary key.
     */
    public static long insert(Realm realm, StorageWaybill object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StorageWaybill.class);
        long tableNativePtr = table.getNativePtr();
        StorageWaybillColumnInfo columnInfo = (StorageWaybillColumnInfo) realm.schema.getColumnInfo(StorageWaybill.class);
        // The cache maps the source to its new row before any field is written; unlike the
        // iterator version, this method does not consult the cache before creating the row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // A null string is skipped rather than written, leaving the new row's initial value in
        // that cell; insertOrUpdate writes an explicit null instead.
        String realmGet$areaNum = ((StorageWaybillRealmProxyInterface)object).realmGet$areaNum();
        if (realmGet$areaNum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaNumIndex, rowIndex, realmGet$areaNum, false);
        }
        String realmGet$expressCompanyId = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyId();
        if (realmGet$expressCompanyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, realmGet$expressCompanyId, false);
        }
        String realmGet$expressCompanyName = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyName();
        if (realmGet$expressCompanyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, realmGet$expressCompanyName, false);
        }
        // Primitive fields have no null case and are always written.
        Table.nativeSetDouble(tableNativePtr, columnInfo.payFreightIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payFreight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paymentIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payment(), false);
        String realmGet$receiverPhone = ((StorageWaybillRealmProxyInterface)object).realmGet$receiverPhone();
        if (realmGet$receiverPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, realmGet$receiverPhone, false);
        }
        String realmGet$waybillNo = ((StorageWaybillRealmProxyInterface)object).realmGet$waybillNo();
        if (realmGet$waybillNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, realmGet$waybillNo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createDateIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$createDate(), false);
        String realmGet$userName = ((StorageWaybillRealmProxyInterface)object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        }
        String realmGet$remark = ((StorageWaybillRealmProxyInterface)object).realmGet$remark();
        if (realmGet$remark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTagUserIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isTagUser(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.areaNumModeIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$areaNumMode(), false);
        String realmGet$associateImagePath = ((StorageWaybillRealmProxyInterface)object).realmGet$associateImagePath();
        if (realmGet$associateImagePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, realmGet$associateImagePath, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReceiverPhoneValidIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isReceiverPhoneValid(), false);
        // Index of the row just created.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column indices are fetched once
     * and reused for every object. Objects already in the cache are skipped, so a source that
     * appears twice in the iterator yields only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StorageWaybill.class);
        long tableNativePtr = table.getNativePtr();
        StorageWaybillColumnInfo columnInfo = (StorageWaybillColumnInfo) realm.schema.getColumnInfo(StorageWaybill.class);
        StorageWaybill object = null;
        while (objects.hasNext()) {
            // Every element is cast to StorageWaybill; any other model type in the iterator throws
            // ClassCastException.
            object = (StorageWaybill) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from a realm with the same path is recorded under its existing
                // index and not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here each object follows the same steps as the single-object insert,
                // skipping null strings.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$areaNum = ((StorageWaybillRealmProxyInterface)object).realmGet$areaNum();
                if (realmGet$areaNum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areaNumIndex, rowIndex, realmGet$areaNum, false);
                }
                String realmGet$expressCompanyId = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyId();
                if (realmGet$expressCompanyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, realmGet$expressCompanyId, false);
                }
                String realmGet$expressCompanyName = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyName();
                if (realmGet$expressCompanyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, realmGet$expressCompanyName, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.payFreightIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payFreight(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paymentIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payment(), false);
                String realmGet$receiverPhone = ((StorageWaybillRealmProxyInterface)object).realmGet$receiverPhone();
                if (realmGet$receiverPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, realmGet$receiverPhone, false);
                }
                String realmGet$waybillNo = ((StorageWaybillRealmProxyInterface)object).realmGet$waybillNo();
                if (realmGet$waybillNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, realmGet$waybillNo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createDateIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$createDate(), false);
                String realmGet$userName = ((StorageWaybillRealmProxyInterface)object).realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
                }
                String realmGet$remark = ((StorageWaybillRealmProxyInterface)object).realmGet$remark();
                if (realmGet$remark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTagUserIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isTagUser(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.areaNumModeIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$areaNumMode(), false);
                String realmGet$associateImagePath = ((StorageWaybillRealmProxyInterface)object).realmGet$associateImagePath();
                if (realmGet$associateImagePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, realmGet$associateImagePath, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReceiverPhoneValidIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isReceiverPhoneValid(), false);
            }
        }
    }

    /**
     * Same flow as insert, with one difference: a null string is written as an explicit null
     * instead of being skipped. With no primary key there is nothing to update, so a new row is
     * created for any object not already managed by a realm with this path.
     */
    public static long insertOrUpdate(Realm realm, StorageWaybill object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StorageWaybill.class);
        long tableNativePtr = table.getNativePtr();
        StorageWaybillColumnInfo columnInfo = (StorageWaybillColumnInfo) realm.schema.getColumnInfo(StorageWaybill.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$areaNum = ((StorageWaybillRealmProxyInterface)object).realmGet$areaNum();
        if (realmGet$areaNum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaNumIndex, rowIndex, realmGet$areaNum, false);
        } else {
            // Sets the new row's cell to null explicitly rather than leaving its initial value.
            Table.nativeSetNull(tableNativePtr, columnInfo.areaNumIndex, rowIndex, false);
        }
        String realmGet$expressCompanyId = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyId();
        if (realmGet$expressCompanyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, realmGet$expressCompanyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, false);
        }
        String realmGet$expressCompanyName = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyName();
        if (realmGet$expressCompanyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, realmGet$expressCompanyName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, false);
        }
        // Primitive fields are written the same way as in insert.
        Table.nativeSetDouble(tableNativePtr, columnInfo.payFreightIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payFreight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paymentIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payment(), false);
        String realmGet$receiverPhone = ((StorageWaybillRealmProxyInterface)object).realmGet$receiverPhone();
        if (realmGet$receiverPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, realmGet$receiverPhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, false);
        }
        String realmGet$waybillNo = ((StorageWaybillRealmProxyInterface)object).realmGet$waybillNo();
        if (realmGet$waybillNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, realmGet$waybillNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createDateIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$createDate(), false);
        String realmGet$userName = ((StorageWaybillRealmProxyInterface)object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
        }
        String realmGet$remark = ((StorageWaybillRealmProxyInterface)object).realmGet$remark();
        if (realmGet$remark != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarkIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTagUserIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isTagUser(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.areaNumModeIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$areaNumMode(), false);
        String realmGet$associateImagePath = ((StorageWaybillRealmProxyInterface)object).realmGet$associateImagePath();
        if (realmGet$associateImagePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, realmGet$associateImagePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReceiverPhoneValidIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isReceiverPhoneValid(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skip and same-path shortcut as the bulk
     * insert; each new row gets explicit nulls for null strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StorageWaybill.class);
        long tableNativePtr = table.getNativePtr();
        StorageWaybillColumnInfo columnInfo = (StorageWaybillColumnInfo) realm.schema.getColumnInfo(StorageWaybill.class);
        StorageWaybill object = null;
        while (objects.hasNext()) {
            object = (StorageWaybill) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing row index is cached so later lookups for this source find it
                    // without writing anything.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // A new row for every uncached object not already managed here; the null handling
                // from insertOrUpdate applies to each one.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$areaNum = ((StorageWaybillRealmProxyInterface)object).realmGet$areaNum();
                if (realmGet$areaNum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.areaNumIndex, rowIndex, realmGet$areaNum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.areaNumIndex, rowIndex, false);
                }
                String realmGet$expressCompanyId = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyId();
                if (realmGet$expressCompanyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, realmGet$expressCompanyId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expressCompanyIdIndex, rowIndex, false);
                }
                String realmGet$expressCompanyName = ((StorageWaybillRealmProxyInterface)object).realmGet$expressCompanyName();
                if (realmGet$expressCompanyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, realmGet$expressCompanyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expressCompanyNameIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.payFreightIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payFreight(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paymentIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$payment(), false);
                String realmGet$receiverPhone = ((StorageWaybillRealmProxyInterface)object).realmGet$receiverPhone();
                if (realmGet$receiverPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, realmGet$receiverPhone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.receiverPhoneIndex, rowIndex, false);
                }
                String realmGet$waybillNo = ((StorageWaybillRealmProxyInterface)object).realmGet$waybillNo();
                if (realmGet$waybillNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, realmGet$waybillNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.waybillNoIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.createDateIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$createDate(), false);
                String realmGet$userName = ((StorageWaybillRealmProxyInterface)object).realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userNameIndex, rowIndex, realmGet$userName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userNameIndex, rowIndex, false);
                }
                String realmGet$remark = ((StorageWaybillRealmProxyInterface)object).realmGet$remark();
                if (realmGet$remark != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remarkIndex, rowIndex, realmGet$remark, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.remarkIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTagUserIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isTagUser(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.areaNumModeIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$areaNumMode(), false);
                String realmGet$associateImagePath = ((StorageWaybillRealmProxyInterface)object).realmGet$associateImagePath();
                if (realmGet$associateImagePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, realmGet$associateImagePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.associateImagePathIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReceiverPhoneValidIndex, rowIndex, ((StorageWaybillRealmProxyInterface)object).realmGet$isReceiverPhoneValid(), false);
            }
        }
    }

    /**
     * Builds an unmanaged StorageWaybill holding the values of realmObject. The cache, keyed by
     * the source, records the shallowest depth at which each object was copied, so within one call
     * tree a source yields a single unmanaged object.
     */
    public static StorageWaybill createDetachedCopy(StorageWaybill realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, a call at currentDepth 2 returns null; a null source also
        // returns null at any depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StorageWaybill unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StorageWaybill();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at depth 1 is returned as is when reached again at depth 1 or deeper;
            // reached at depth 0 it is refilled below and its minDepth lowered to 0. This class
            // holds no links, so a refill copies the same 14 values.
            if (currentDepth >= cachedObject.minDepth) {
                return (StorageWaybill)cachedObject.object;
            }
            unmanagedObject = (StorageWaybill)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        StorageWaybillRealmProxyInterface unmanagedCopy = (StorageWaybillRealmProxyInterface) unmanagedObject;
        StorageWaybillRealmProxyInterface realmSource = (StorageWaybillRealmProxyInterface) realmObject;
        // Values are read through the source's getters, which check the realm, so a managed source
        // must still be valid when this runs.
        unmanagedCopy.realmSet$areaNum(realmSource.realmGet$areaNum());
        unmanagedCopy.realmSet$expressCompanyId(realmSource.realmGet$expressCompanyId());
        unmanagedCopy.realmSet$expressCompanyName(realmSource.realmGet$expressCompanyName());
        unmanagedCopy.realmSet$payFreight(realmSource.realmGet$payFreight());
        unmanagedCopy.realmSet$payment(realmSource.realmGet$payment());
        unmanagedCopy.realmSet$receiverPhone(realmSource.realmGet$receiverPhone());
        unmanagedCopy.realmSet$waybillNo(realmSource.realmGet$waybillNo());
        unmanagedCopy.realmSet$createDate(realmSource.realmGet$createDate());
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());
        unmanagedCopy.realmSet$remark(realmSource.realmGet$remark());
        unmanagedCopy.realmSet$isTagUser(realmSource.realmGet$isTagUser());
        unmanagedCopy.realmSet$areaNumMode(realmSource.realmGet$areaNumMode());
        unmanagedCopy.realmSet$associateImagePath(realmSource.realmGet$associateImagePath());
        unmanagedCopy.realmSet$isReceiverPhoneValid(realmSource.realmGet$isReceiverPhoneValid());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy that RealmObject.isValid rejects, without touching its
     * row. Otherwise it lists every field in schema order as {name:value} groups joined by commas,
     * for example "StorageWaybill = proxy[{areaNum:null},{expressCompanyId:X1},...]"; a null
     * string prints as the word null, and each non-null string getter is called twice.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StorageWaybill = proxy[");
            stringBuilder.append("{areaNum:");
            // A null string and the literal text "null" print the same way, so the output cannot
            // tell them apart.
            stringBuilder.append(realmGet$areaNum() != null ? realmGet$areaNum() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{expressCompanyId:");
            stringBuilder.append(realmGet$expressCompanyId() != null ? realmGet$expressCompanyId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{expressCompanyName:");
            stringBuilder.append(realmGet$expressCompanyName() != null ? realmGet$expressCompanyName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{payFreight:");
            // Doubles use StringBuilder's double formatting, so 12.0 appears as 12.0, not 12.
            stringBuilder.append(realmGet$payFreight());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{payment:");
            stringBuilder.append(realmGet$payment());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{receiverPhone:");
            stringBuilder.append(realmGet$receiverPhone() != null ? realmGet$receiverPhone() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{waybillNo:");
            stringBuilder.append(realmGet$waybillNo() != null ? realmGet$waybillNo() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{createDate:");
            // createDate prints as the raw stored number, with no date formatting.
            stringBuilder.append(realmGet$createDate());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{userName:");
            stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{remark:");
            stringBuilder.append(realmGet$remark() != null ? realmGet$remark() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isTagUser:");
            // Booleans print as true or false.
            stringBuilder.append(realmGet$isTagUser());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{areaNumMode:");
            stringBuilder.append(realmGet$areaNumMode());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{associateImagePath:");
            stringBuilder.append(realmGet$associateImagePath() != null ? realmGet$associateImagePath() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isReceiverPhoneValid:");
            stringBuilder.append(realmGet$isReceiverPhoneValid());
            stringBuilder.append("}");
        // The closing bracket ends the list opened with proxy[.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set by realm$injectObjectContext; null before that call.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
