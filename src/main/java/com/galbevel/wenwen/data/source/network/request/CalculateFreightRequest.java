/*
 * Immutable group of three strings, package weight and sender and receiver province codes, taken
 * by the constructor in that order and stored unchanged.
 */
package com.galbevel.wenwen.data.source.network.request;

public class CalculateFreightRequest {

    public final String packageWeight;
    public final String senderProvinceCode;
    public final String receiverProvinceCode;

    public CalculateFreightRequest(String packageWeight, String senderProvinceCode, String receiverProvinceCode) {
        this.packageWeight = packageWeight;
        this.senderProvinceCode = senderProvinceCode;
        this.receiverProvinceCode = receiverProvinceCode;
    }
}
