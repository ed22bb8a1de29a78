/*
 * Update-check response body: download URL, version code, package MD5, description, force flag.
 */
package com.xg.updatelib.bean;

/**
 * apk信息
 */
public class UpdateResponse {

    /**
     * 下载地址
     */
    public String ossUrl;
    /**
     * 版本号
     */
    public String verCode;

    public String md5;

    public String desc;

    public boolean forceUpdate;
}
