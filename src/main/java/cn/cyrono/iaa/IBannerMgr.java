/*
 * Contract for a banner ad manager set up with a FrameLayout and a config of type T, then loading,
 * showing and destruction.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IBannerMgr<T> extends EvtBusMgr.IEvtHandler
{
    void init(IOnU3DMsg mIOnU3DMsg, T bannerAdCfg, Activity mActivity, FrameLayout container);
    void loadAdWithCallback();
    void showAd();

    void onDestroy();
}
