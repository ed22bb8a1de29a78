/*
 * Flattens a CollectionData into a request body of private fields that are set once in the
 * constructor; when the source is a MissionData, it also copies that object's id and payMethod.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.MissionData;

public class UploadLanshouRequest
{
    /**
     * Set only when the source is a MissionData; null for any other CollectionData.
     */
    private String id;
    private String expressCompanyName;
    private String expressCompanyId;
    private boolean insureFlag;
    private String insurePrice;
    private String payFreight;
    /**
     * Like id, filled only from a MissionData source.
     */
    private String payMethod;
    private String receiverAddress;
    private String receiverName;
    private String receiverPcdCode;
    private String receiverPcdName;
    private String receiverPhone;
    private String senderAddress;
    private String senderName;
    private String senderPhone;
    private String waybillNo;
    private String weight;

    /**
     * Copies each getter result by reference; lanshouData must be non-null, or the first getter
     * call throws NullPointerException.
     */
    public UploadLanshouRequest(CollectionData lanshouData)
    {
        expressCompanyId = lanshouData.getExpressCompanyId();
        insureFlag = lanshouData.isInsureFlag();
        insurePrice = lanshouData.getInsurePrice();
        payFreight = lanshouData.getPayFreight();
        receiverAddress = lanshouData.getReceiverAddress();
        receiverName = lanshouData.getReceiverName();
        receiverPcdCode = lanshouData.getReceiverPcdCode();
        receiverPcdName = lanshouData.getReceiverPcdName();
        receiverPhone = lanshouData.getReceiverPhone();
        senderAddress = lanshouData.getSenderAddress();
        senderName = lanshouData.getSenderName();
        senderPhone = lanshouData.getSenderPhone();
        waybillNo = lanshouData.getWaybillNo();
        weight = lanshouData.getWeight();

        // The runtime type decides the extra fields: a plain CollectionData leaves id and
        // payMethod null, while a MissionData fills both.
        if (lanshouData instanceof MissionData)
        {
            MissionData dataWechat = (MissionData) lanshouData;
            id = dataWechat.getId();
            payMethod = dataWechat.getPayMethod();
        }
    }
}
