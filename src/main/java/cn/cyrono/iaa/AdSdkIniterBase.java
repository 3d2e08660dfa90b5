/*
 * Holds state shared by ad SDK initializers: slots for banner, feed and reward-video managers, the
 * activity and context, a message callback that does nothing, and extra containers stored by key.
 * Event-bus events go to the banner manager when one is set, and onEvt always returns false.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.EvtBusMgr;

import java.util.HashMap;
import java.util.Map;

public abstract class AdSdkIniterBase implements IAdSdkIniter, EvtBusMgr.IEvtHandler {
    protected IBannerMgr<AdCfgTo> bannerMgr;
    protected AdFeedMgrBase feedMgr;
    protected IRewardVideoMgr<AdCfgTo> rewardVideoMgr;
    protected Activity activity;
    protected Context appContext;
    public IOnU3DMsg onU3DMsg=(msgName, msgArg, msgExtra)->{};
    protected AdCfgTo cfg;
    protected static boolean isIsInit=false;
    /**
     * A later put with the same key replaces the earlier container.
     */
    Map<String,FrameLayout> otherContainers=new HashMap<>();
    @Override
    public boolean onEvt(EvtBusMgr.Evt eo) throws Exception {
        if(bannerMgr!=null)
            bannerMgr.onEvt(eo);
        return false;
    }

    @Override
    public void setOtherContainer(String key,FrameLayout otherContainer) {
        if(otherContainer==null)
        {
            // A null container is logged and dropped, so any earlier entry for that key is kept.
            LogUtil.w("setOtherContainer otherContainer is null");
            return;
        }

        otherContainers.put(key,otherContainer);
    }

    protected FrameLayout getOtherContainer(String key) {
        // An unknown key gives null.
        if(!otherContainers.containsKey(key))
            return null;
        return otherContainers.get(key);
    }

}
