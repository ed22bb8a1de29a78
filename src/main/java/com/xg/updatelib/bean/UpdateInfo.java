package com.xg.updatelib.bean;

/**
 * @Description: 版本更新信息
 */
public class UpdateInfo{
    /**
     * 版本号
     */
    public String version;
    /**
     * 下载地址
     */
    public String link;
    /**
     * 更新描述
     */
    public String tips;
    /**
     * 是否强制更新
     */
    public boolean force;
    /**
     * 获取安装包MD5
     */
    public String md5;
}
