/*
 * Copies the fields the server needs out of a StorageWaybill at construction; later changes to the
 * waybill are not reflected here.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.StorageWaybill;

public class StorageWaybillRequest {

    public String areaNum;  // 货架
    public String expressCompanyId; // 快递公司id
    public double payFreight;   // 寄件者支付的费用, PDA显示为运费
    public double payment;  // 收件人支付的费用, PDA显示为代收款
    public String receiverPhone;    // 收件人手机号码
    public String waybillNo;    // 面单号
    public String bindManId;    // 合作网点

    /**
     * A null waybill makes the constructor throw NullPointerException.
     */
    public StorageWaybillRequest(StorageWaybill storageWaybill) {
        areaNum = storageWaybill.areaNum;
        expressCompanyId = storageWaybill.expressCompanyId;
        payFreight = storageWaybill.payFreight;
        payment = storageWaybill.payment;
        receiverPhone = storageWaybill.receiverPhone;
        waybillNo = storageWaybill.waybillNo;
        // The waybill's cooperationId is kept under the name bindManId, the key the other requests
        // map cooperation ids to.
        bindManId = storageWaybill.cooperationId;
    }
}
