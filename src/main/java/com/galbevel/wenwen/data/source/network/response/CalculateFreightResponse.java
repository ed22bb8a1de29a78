/*
 * Immutable result of the freight calculation, holding the freight to pay as an int.
 */
package com.galbevel.wenwen.data.source.network.response;

public class CalculateFreightResponse {
    /** 支付运费 */
    public final int payFreight;

    public CalculateFreightResponse(int payFreight) {
        this.payFreight = payFreight;
    }
}
