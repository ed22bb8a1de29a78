/*
 * Realm migration that brings an on-device schema up from version 0 by adding columns to the
 * StorageWaybill, RetreatWaybill and WaybillInfo object schemas. Realm calls migrate with the
 * stored and target versions. Only oldVersion 0 is handled, so any other starting version leaves
 * the schema untouched. Most additions are guarded by hasField, so a column that already exists is
 * skipped rather than added twice.
 */
package com.galbevel.wenwen.app;

import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * RealmSchema 版本过渡期间中间处理类
 */
public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // Object schemas are fetched by the model's simple class name, so renaming a model class
        // changes the lookup key.
        RealmSchema schema = realm.getSchema();

        // The test is on the incoming stored version, and version 0 is the only step written here.
        if( oldVersion == 0 ){

            // 更新 StorageWaybill
            RealmObjectSchema storageWaybillObjectSchema = schema.get( StorageWaybill.class.getSimpleName() );

            // 快递公司名字
            if( !storageWaybillObjectSchema.hasField( "expressCompanyName" ) ) {
                storageWaybillObjectSchema.addField( "expressCompanyName", String.class );
            }

            if( !storageWaybillObjectSchema.hasField( "createDate" ) ){
                // createDate is a primitive long, so rows that existed before the column was added
                // read 0 rather than null.
                storageWaybillObjectSchema.addField( "createDate", long.class );
            }

            if( !storageWaybillObjectSchema.hasField( "userName" ) ) {
                // 录入人员的用户名
                storageWaybillObjectSchema.addField( "userName", String.class );
            }

            if( !storageWaybillObjectSchema.hasField( "remark" ) ) {
                // 备注
                storageWaybillObjectSchema.addField( "remark", String.class );
            }

            if( !storageWaybillObjectSchema.hasField( "isTagUser" ) ) {
                // isTagUser is a primitive boolean, so existing rows start as false.
                storageWaybillObjectSchema.addField( "isTagUser", boolean.class );
            }

            // 图片路径
            storageWaybillObjectSchema.addField( "associateImagePath", String.class )
                    .addField( "isReceiverPhoneValid", boolean.class )
                    .addField( "areaNumMode", int.class );

            // 更新 RetreatWaybill
            RealmObjectSchema retreatWaybillObjectSchema = schema.get( RetreatWaybill.class.getSimpleName() );
            if( !retreatWaybillObjectSchema.hasField( "remainDay" ) ){
                retreatWaybillObjectSchema.addField( "remainDay", String.class );
            }

            RealmObjectSchema waybillInfoObj = schema.get(WaybillInfo.class.getSimpleName() );
            if(!waybillInfoObj.hasField("updateDate")){
                waybillInfoObj.addField("updateDate",String.class);
            } else {
                // When updateDate already exists it is dropped and re-added as a String. Whatever
                // type it had before, and all of its stored values, are discarded, and existing
                // rows then hold null for it.
                waybillInfoObj.removeField("updateDate");
                waybillInfoObj.addField("updateDate",String.class);
            }
            if(!waybillInfoObj.hasField("isCheck")){
                waybillInfoObj.addField("isCheck",boolean.class);
            }

            oldVersion += 1;
        }
    }
}
