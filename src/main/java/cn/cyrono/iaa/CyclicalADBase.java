/*
 * Feed manager that shows its container on a game-break event and hides it on a game-resume event,
 * both received from the event bus. A flag, set on break and cleared on resume, drops repeat break
 * events until the next resume, and ad-free mode skips both events. On break, showAd runs on the
 * UI thread only when a feed ad id is set and the app is still not ad-free.
 */
package cn.cyrono.iaa;

import android.text.TextUtils;

import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.EvtBusMgr;

public abstract class CyclicalADBase extends AdFeedMgrBase
{

    private static final String TAG="CyclicalADBase";
    /**
     * Set by an accepted break event and cleared by the next resume.
     */
    boolean AdShowing=false;

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception
    {
        // When ad-free, neither case runs, so AdShowing keeps its value.
        if (isAdFree())
            return false;

        switch(evt.getCode())
        {
            // This code leads to onGameGoOn; the flag is cleared before the container is hidden.
            case 100040010: {
                AdShowing=false;
                LogUtil.d(TAG,"onGameGoOn....");
                onGameGoOn(evt);
            } break;

            case 10004008: {
                if(AdShowing) {
                    LogUtil.d(TAG,"AdShowing,return");
                    return false;
                }
                AdShowing=true;
                LogUtil.d(TAG,"onGameBreak....");
                onGameBreak(evt);
            } break;
        }
        return false;
    }

    protected void onGameGoOn(EvtBusMgr.Evt evt) {
        mActivity.runOnUiThread(()->{
            LogUtil.d(TAG,"onGameGoOn()");
            showFeedContainer(false);
        });
    }
    protected void onGameBreak(EvtBusMgr.Evt evt) {
        LogUtil.d(TAG,"onGameBreak()");
        mActivity.runOnUiThread(()-> {
            showFeedContainer(true);

            // The container is made visible either way; the ad itself needs a configured feed id.
            if (hasAD(adCfgTo) && evt!=null)
            {
                LogUtil.d(TAG, "onGameBreak().try2ShowAD()");
                try2ShowAD();
            } else
                LogUtil.d(TAG, "onGameBreak().no AD");
        });
    }

    private void try2ShowAD()
    {
        if(isAdFree()) {
            LogUtil.d(TAG, "isAdFree,不显示广告");
            return;
        }
        showAd();
    }

    @Override
    protected void ClearAdContainer() {
        super.ClearAdContainer();
    }
    protected boolean isAdOff(String id) {
        // True for a null or empty id, or when the app is ad-free.
        return TextUtils.isEmpty(id) || isAdFree();
    }
}
