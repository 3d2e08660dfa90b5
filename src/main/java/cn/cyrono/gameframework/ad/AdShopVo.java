/*
 * Plain holder for the nested adShop object of the ad configuration JSON, filled by fastjson
 * through its public fields.
 */
package cn.cyrono.gameframework.ad;

import com.alibaba.fastjson.annotation.JSONField;

public class AdShopVo {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "urls")
    public String[] urls;
    @JSONField(name = "triggerUrl")
    public String triggerUrl;
}
