/*
 * Request body for UpgradeService.checkVersion, describing the app and the device. The Builder
 * constructor takes the app key, app version and platform version. User id, API version, device
 * model and brand are optional setters and stay null if not called. build copies every builder
 * field into the private constructor, and the platform is fixed to "Android".
 */
package com.galbevel.wenwen.data.source.network.request;

public class CheckVersionRequest {

    /**
     * app key
     */
    private String appKey;

    /**
     * The same value for every request; the builder cannot change it.
     */
    private final String platform = "Android";
    private String appVer;

    private String userId;

    //接口版本
    private String apiVer;

    //系统版本号
    private String platformVer;

    //设备手机信息 例如：R815t
    private String deviceModel;

    //厂商信息 例如：xiaomi
    private String brand;

    /**
     * Reachable only through Builder.build. The object has no setters, so its values are fixed
     * once it is built.
     */
    private CheckVersionRequest(Builder builder) {
        this.appKey = builder.appKey;
        this.userId = builder.userId;
        this.appVer = builder.appVer;
        this.apiVer = builder.apiVer;
        this.platformVer = builder.platformVer;
        this.brand = builder.brand;
        this.deviceModel = builder.deviceModel;
    }

    public static class Builder {

        private String appKey;

        private String appVer;

        private String userId;

        //接口版本
        private String apiVer;

        //系统版本号
        private String platformVer;

        //设备手机信息 例如：R815t
        private String deviceModel;

        //厂商信息 例如：xiaomi
        private String brand;

        public Builder(String appKey, String appVer, String platformVer) {
            this.appKey = appKey;
            this.appVer = appVer;
            this.platformVer = platformVer;
        }

        /**
         * Each setter returns the same builder, so calls can be chained before build.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setApiVer(String apiVer) {
            this.apiVer = apiVer;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public CheckVersionRequest build() {
            return new CheckVersionRequest(this);
        }

    }

}
