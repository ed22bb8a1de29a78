package com.galbevel.wenwen.data.source.network.response;

/**
 * Result of PutInService.ocrRecognition. If isPhoneValid is absent it reads as false.
 */
public class OcrResult {
    public String waybillNo;
    public String receiverPhone;
    /**
     * 手机号是否有效:
     * true: 有效
     * false: 无效
     */
    public boolean isPhoneValid;
}
