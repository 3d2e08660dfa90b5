/*
 * Contract for a reward-video ad manager with two nested callbacks: one receives a loaded ad
 * object, the other is told when the reward is earned.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IRewardVideoMgr<T> extends EvtBusMgr.IEvtHandler
{
    void init(IOnU3DMsg mIOnU3DMsg, T cfg, Activity activity, boolean noDebugMode) throws PackageManager.NameNotFoundException;
    void loadAdWithCallback();
    void onDestroy();

    static abstract interface IOnRADLoaded {
        void Loaded(Object rewardAD);
    }

    /**
     * The reward is reported through the given onEvt's onRewardGeted.
     */
    void showAd(String cfgStr, OnRewardAdEvt onEvt);

    static abstract interface OnRewardAdEvt {
        void onRewardGeted();
    }
}
