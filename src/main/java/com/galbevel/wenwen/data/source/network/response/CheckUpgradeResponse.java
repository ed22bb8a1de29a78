/*
 * Plain fields describing an upgrade check result; forceUpdate true means the update is mandatory.
 */
package com.galbevel.wenwen.data.source.network.response;

public class CheckUpgradeResponse {
    public String verCode;
    public String desc;
    public String ossUrl;
    public String md5;
    /**
     * true: 强更新；false: 不强更新
     */
    public boolean forceUpdate;

}
