package com.xg.updatelib.bean;

/**
 * 请求类
 */
public class UpdateRequest {

    /**
     * api版本号
     */
    public String apiVer;

    /**
     * 应用的appKey
     */
    public String appKey;

    /**
     * 应用的版本号
     */
    public String appVer;

    /**
     * 平台
     */
    public String platform;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 手机品牌
     */
    public String brand;

    /**
     * 手机型号
     */
    public String device;

    /**
     * 手机操作系统版本号
     */
    public String platformVer;


}
