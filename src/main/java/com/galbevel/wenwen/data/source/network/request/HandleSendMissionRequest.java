/*
 * Builds the request for handling a send mission, keyed by the appointed task id inherited from
 * TaskIdRequest. A Builder takes the task id and HandleType up front and collects optional fields
 * through chained setters. build then validates them before copying them into final fields,
 * storing the type as its string value. PICKUP needs a non-empty send code, and SEND needs both a
 * waybill number and an express company id; other types pass with any fields.
 */
package com.galbevel.wenwen.data.source.network.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class HandleSendMissionRequest extends TaskIdRequest {

    private final String packageWeight;
    private final String type;
    private final String waybillNo;
    private final String expressCompanyId;
    private String sendCode;

    private HandleSendMissionRequest(Builder builder) {
        super(builder.appointTaskId);
        packageWeight = builder.packageWeight;
        type = builder.type.value;
        waybillNo = builder.waybillNo;
        expressCompanyId = builder.expressCompanyId;
        sendCode = builder.sendCode;
    }

    public static class Builder {

        private final String appointTaskId;
        private final HandleType type;

        public Builder(@NonNull String appointTaskId, @NonNull HandleType type) {
            this.appointTaskId = appointTaskId;
            this.type = type;
        }

        private String packageWeight;
        private String sendCode;
        private String waybillNo;
        private String expressCompanyId;

        public Builder setPackageWeight(String weight) {
            this.packageWeight = weight;
            return this;
        }

        public Builder setSendCode(@NonNull String sendCode) {
            this.sendCode = sendCode;
            return this;
        }

        public Builder setWaybillNo(@NonNull String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        public Builder setExpressCompanyId(@NonNull String expressCompanyId) {
            this.expressCompanyId = expressCompanyId;
            return this;
        }

        public HandleSendMissionRequest build() {
            check();
            return new HandleSendMissionRequest(this);
        }

        /**
         * Example: PICKUP with sendCode unset throws IllegalArgumentException; SEND with a waybill
         * number but an empty express company id throws; RECEIVE builds with every optional field
         * null.
         */
        private void check() {
            String errDesc = null;
            if (type == HandleType.PICKUP) {
                if (TextUtils.isEmpty(sendCode)) {
                    errDesc = "sendCode is required when HandleType == HANDLE";
                }

            } else if (type == HandleType.SEND) {
                if (TextUtils.isEmpty(waybillNo)
                        || TextUtils.isEmpty(expressCompanyId)) {
                    errDesc = "waybillNo and expressCompanyId are required when HandleType == SEND";
                }
            }

            if (!TextUtils.isEmpty(errDesc)) {
                throw new IllegalArgumentException(errDesc);
            }
        }
    }

    /**
     * Each constant's value string equals its name and is what the request stores in type.
     */
    public static enum HandleType {
        RECEIVE("RECEIVE"),
        PICKUP("PICKUP"),
        SEND("SEND"),
        COLLECT("COLLECT"),
        PAID("PAID");

        public final String value;

        HandleType(String value) {
            this.value = value;
        }
    }
}
