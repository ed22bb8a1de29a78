/*
 * Builds the ObjectBox store setup for two entities. getModel describes each entity's properties,
 * ids and indexes as model bytes. builder passes those bytes to a BoxStoreBuilder and registers
 * the matching entity info objects, so the description here must agree with those classes.
 */
package com.galbevel.wenwen.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A starting point to access ObjectBox.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Both entities described in getModel are registered here.
        builder.entity(NewWaybillArrivedWaybill_.__INSTANCE);
        builder.entity(StorageWaybill_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity and index ids equal the highest ones declared below: entity 9 for
        // NewWaybillArrivedWaybill and index 6 on its waybillNo.
        modelBuilder.lastEntityId(9, 4003703875553464538L);
        modelBuilder.lastIndexId(6, 5211468950851151443L);
        // Zero, since neither entity declares a relation.
        modelBuilder.lastRelationId(0, 0L);

        // NewWaybillArrivedWaybill
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NewWaybillArrivedWaybill");
        // lastPropertyId 4 matches the highest property id of this entity.
        entityBuilder.id(9, 4003703875553464538L).lastPropertyId(4, 1366887401845679325L);
        entityBuilder.flags(1);
        entityBuilder.property("objectBoxId", 6).id(1, 3548281956768384434L).flags(5);
        // waybillNo carries the index recorded as lastIndexId, matching @Index on the entity
        // class.
        entityBuilder.property("waybillNo", 9).id(2, 8858973977043524833L).flags(8).indexId(6, 5211468950851151443L);
        entityBuilder.property("expressCompanyName", 9).id(3, 8534315109125641029L);
        entityBuilder.property("expressCompanyId", 9).id(4, 1366887401845679325L);
        entityBuilder.entityDone();


        // StorageWaybill
        entityBuilder = modelBuilder.entity("StorageWaybill");
        // Property ids here are not in declaration order. objectBoxId uses 15, and lastPropertyId
        // 17 is the highest, held by cooperationName.
        entityBuilder.id(6, 4171223605683797961L).lastPropertyId(17, 1510904253783646296L);
        entityBuilder.flags(1);
        entityBuilder.property("objectBoxId", 6).id(15, 4720553097461502760L).flags(5);
        entityBuilder.property("areaNum", 9).id(1, 863760765193096105L);
        entityBuilder.property("expressCompanyId", 9).id(2, 4329695497955954337L);
        entityBuilder.property("expressCompanyName", 9).id(3, 2131847009487675561L);
        entityBuilder.property("payFreight", 8).id(4, 7278022318366710736L).flags(4);
        entityBuilder.property("payment", 8).id(5, 5103080200691933958L).flags(4);
        entityBuilder.property("receiverPhone", 9).id(6, 428997748718020276L);
        // This waybillNo index uses id 5, below the last index id 6.
        entityBuilder.property("waybillNo", 9).id(7, 3764322458162484362L).flags(8).indexId(5, 6627315447785848063L);
        entityBuilder.property("createDate", 6).id(8, 8964431794803628276L).flags(4);
        entityBuilder.property("userName", 9).id(9, 2630940615997469937L);
        entityBuilder.property("remark", 9).id(10, 1150599429297951517L);
        entityBuilder.property("isTagUser", 1).id(11, 3401997967490192646L).flags(4);
        entityBuilder.property("areaNumMode", 5).id(12, 7803479001501126737L).flags(4);
        entityBuilder.property("associateImagePath", 9).id(13, 1670911522482850926L);
        entityBuilder.property("isReceiverPhoneValid", 1).id(14, 2599963069321502715L).flags(4);
        entityBuilder.property("cooperationId", 9).id(16, 3962628751411483563L);
        entityBuilder.property("cooperationName", 9).id(17, 1510904253783646296L);
        entityBuilder.entityDone();

        // Serialises the whole model into the byte array handed to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
