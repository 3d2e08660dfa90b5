/*
 * Contract for an ad SDK initializer that handles events: it takes banner, feed, splash and keyed
 * extra containers, loads and shows reward ads, and receives permission, exit and user-info calls.
 */
package cn.cyrono.iaa;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IAdSdkIniter extends EvtBusMgr.IEvtHandler
{
    void Load_R_AD();

    void onRequestPermissionsResult(int code, String[] list, int[] intList);

    void OnExit();

    void setUserInfo(int isMale, String age, Boolean isWifi, String conn);
    void init(FrameLayout mBannerContainer, RelativeLayout mFeedContainer, FrameLayout mSplashContainer);
    void show_R_AD(String cfgStr, IRewardVideoMgr.OnRewardAdEvt onEvt);
    void setOtherContainer(String key,FrameLayout otherContainer);

}
