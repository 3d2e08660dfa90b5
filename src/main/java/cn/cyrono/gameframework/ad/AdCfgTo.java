/*
 * Holds one ad configuration that fastjson fills from JSON keys named by @JSONField. The field
 * initialisers act as defaults whenever a key is absent. The static curr is set by ADHelper after
 * each successful parse. ArpuHelper reads its thresholds (minimum eCPM, target ARPU, ad count and
 * IPU) straight from curr, so a configuration must be loaded before reward events are processed.
 */
package cn.cyrono.gameframework.ad;

import cn.cyrono.util.LogUtil;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdCfgTo implements Serializable {
    public final String TAG = AdCfgTo.class.getSimpleName();
    /**
     * Null until ADHelper parses a configuration; ArpuHelper dereferences it without a null check,
     * so loading must come first.
     */
    public static AdCfgTo curr;
    /**
     * fastjson creates each instance through this no-argument constructor, so every parse logs one
     * line.
     */
    public AdCfgTo() {
        LogUtil.d(TAG, "AdCfgTo()..");
    }

    @JSONField(name = "adSOnOff")
    private boolean adSOnOff = true;

    @JSONField(name = "adAppId")
    private String adAppId;
    @JSONField(name = "adSId")
    private String adSId;
    @JSONField(name = "adSCodeId")
    private String adSCodeId;

    @JSONField(name = "adRId")
    private String adRId;
    @JSONField(name = "adIFId")
    private String adIFId;

    @JSONField(name = "adNId")
    private String adNId;
    @JSONField(name = "adBId")
    private String adBId;

    /**
     * Defaults to false when the key is absent.
     */
    @JSONField(name = "adult18")
    private boolean adult18;

    /**
     * Filled from a nested JSON object whose fields map onto AdShopVo.
     */
    @JSONField(name = "adShop")
    private AdShopVo adShop;

    //===========达标cfg相关
    /**
     * 达标ARPU
     */
    @JSONField(name = "targetArpu")
    private int targetArpu = 0;

    /**
     * An ad counts toward adCount only when its summed eCPM is at least this value (default 700).
     * Example: an eCPM of 650 still adds 0.65 to ARPU but leaves adCount unchanged.
     */
    @JSONField(name = "minCpm4AdCount")
    private int minCpm4AdCount = 700;
    /**
     * 达标广告数,比如3
     */
    @JSONField(name = "targetAdCount")
    private int targetAdCount = 1;
    /**
     * 达标次数,比如3
     */
    @JSONField(name = "targetIPU")
    private int targetIPU = 3;

	@JSONField(name = "adResetCD")
	private int adResetCD = 899;
    @JSONField(name = "closeADDelay")
    private int closeADDelay = 3;

	/**
	 * The default of 0 makes ArpuHelper treat the ARPU target as already met, since it compares
	 * only when the target is above 0; the same rule holds for the ad-count and IPU targets.
	 */
	public int getTargetArpu() {
        return targetArpu;
    }

    public void setTargetArpu(int targetArpu) {
        this.targetArpu = targetArpu;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdSId() {
        return adSId;
    }

    public void setAdSId(String adSId) {
        this.adSId = adSId;
    }

    public String getAdSCodeId() {
        return adSCodeId;
    }

    public void setAdSCodeId(String adSCodeId) {
        this.adSCodeId = adSCodeId;
    }

    public String getAdRId() {
        return adRId;
    }

    public void setAdRId(String adRId) {
        this.adRId = adRId;
    }

    public boolean isAdSOnOff() {
        return adSOnOff;
    }

    public void setAdSOnOff(boolean adSOnOff) {
        this.adSOnOff = adSOnOff;
    }

    public String getAdIFId() {
        return adIFId;
    }

    public void setAdIFId(String adIFId) {
        this.adIFId = adIFId;
    }

    public String getAdNId() {
        return adNId;
    }

    public void setAdNId(String adNId) {
        this.adNId = adNId;
    }

    public String getAdBId() {
        return adBId;
    }

    public void setAdBId(String adBId) {
        this.adBId = adBId;
    }

    public boolean isAdult18() {
        return adult18;
    }

    public void setAdult18(boolean adult18) {
        this.adult18 = adult18;
    }

    /**
     * With the default of 1, one ad that clears minCpm4AdCount satisfies the ad-count target.
     */
    public int getTargetAdCount() {
        return targetAdCount;
    }

    public void setTargetAdCount(int targetAdCount) {
        this.targetAdCount = targetAdCount;
    }

    public int getMinCpm4AdCount() {
        return minCpm4AdCount;
    }

    public void setMinCpm4AdCount(int minCpm4AdCount) {
        this.minCpm4AdCount = minCpm4AdCount;
    }

    /**
     * IPU rises by one for every verified reward, whatever its eCPM; with the default of 3, the
     * third reward meets this target.
     */
    public int getTargetIPU() {
        return targetIPU;
    }

    public void setTargetIPU(int targetIPU) {
        this.targetIPU = targetIPU;
    }

    public void setAdShop(final AdShopVo adShopVo) {
        adShop = adShopVo;
    }

    public int getAdResetCD() { return adResetCD; }

    public void setAdResetCD(int adResetCD) { this.adResetCD = adResetCD; }

    public int getCloseADDelay() {
        return closeADDelay;
    }

    public void setCloseADDelay(int closeADDelay) {
        this.closeADDelay = closeADDelay;
    }
}
