/*
 * Reward-video manager with no ad network behind it. showAd stores the caller's callback and id
 * string and reports the reward at once, on the calling thread. Loading, destroy and events do
 * nothing, and isLoaded always returns true.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public class RewardVideoMgr implements IRewardVideoMgr<AdCfgTo> {
    private AdCfgTo cfg;
    private IOnU3DMsg mIOnU3DMsg;
    String noStr;
    OnRewardAdEvt onRewardOK;

    @Override
    public void init(IOnU3DMsg mIOnU3DMsg, AdCfgTo cfg, Activity activity, boolean ignoreOfficialMode) throws PackageManager.NameNotFoundException {
        this.cfg = cfg;
        this.mIOnU3DMsg = mIOnU3DMsg;
    }

    @Override
    public void loadAdWithCallback() {
        loadAd(null,1);
    }

    @Override
    public void showAd(String cfgStr, OnRewardAdEvt onEvt) {
        onRewardOK = onEvt;
        noStr = cfgStr;
        // The reward is granted synchronously, before showAd returns; a null onEvt throws
        // NullPointerException here.
        onRewardOK.onRewardGeted();
    }


    private void loadAd(String cfgStr, int actionType){
    }

    boolean isLoaded() {
       return true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) {
        return false;
    }
}
