/*
 * Connects the reward-video ad path to the initializer base. init passes a callback to initSDK,
 * which runs it on the UI thread. That callback creates a RewardVideoMgr, registers it on the
 * event bus, initializes it with the config and then starts the ad cooldown from the config.
 * show_R_AD and Load_R_AD forward to that manager, so rewardVideoMgr is null until the callback
 * has run. The exit, permission and user-info hooks do nothing.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.evt.EvtBusMgr;

public class ADSDKIniter extends AdSdkIniterBase
{
    /**
     * This field hides the base class's protected cfg, which no code shown here assigns.
     */
    private AdCfgTo cfg;

    public ADSDKIniter(Context appContext, Activity activity, AdCfgTo cfg) {
        this.appContext = appContext;
        this.activity=activity;
        this.cfg=cfg;
    }

    /**
     * appId and baiduId are ignored; the callback runs at once on the UI thread, or is posted
     * there from any other thread.
     */
    public static void initSDK(String appId, Activity activity, String baiduId, Runnable callback) {
        activity.runOnUiThread(callback);
    }

    @Override
    public void init(FrameLayout bannerContainer, RelativeLayout feedContainer, FrameLayout splashContainer)
    {
        initSDK(
                cfg.getAdAppId(),activity,"empty" ,(()->{
                            try { //init R
                                initRAd(true);
                            } catch (PackageManager.NameNotFoundException e) {
                                // A missing package name surfaces as an unchecked exception, and
                                // the cooldown below is then never started.
                                throw new RuntimeException(e);
                            }
                            // The cooldown starts only after the reward manager is registered and
                            // initialized.
                            ADCounter.startCD(cfg.getAdResetCD());
                        })
        );
    }

    public void initRAd(boolean ignoreOfficialMode) throws PackageManager.NameNotFoundException {
        rewardVideoMgr = new RewardVideoMgr();

        EvtBusMgr.getInstance().reg(rewardVideoMgr);

        rewardVideoMgr.init((msgName, msgArg, msgExtra) -> {}, cfg, activity, ignoreOfficialMode);
    }

    @Override
    public void show_R_AD(String noStr, IRewardVideoMgr.OnRewardAdEvt onEvt)
    {
        rewardVideoMgr.showAd(noStr,onEvt);
    }
    @Override
    public void Load_R_AD()
    {
        rewardVideoMgr.loadAdWithCallback();
    }


    @Override
    public void OnExit() {
    }
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {

    }
    @Override
    public void setUserInfo(int isMale, String age, Boolean isWifi, String conn) {

    }
}
