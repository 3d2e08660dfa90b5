/*
 * Shared base for feed ad managers that draw into a RelativeLayout. init stores the config,
 * activity and container and records the container's size in pixels and density-independent
 * pixels; subclasses supply showAd. The helpers show or hide the container, clear its child views,
 * and check whether a feed ad id is set or the app is ad-free. Every event passed to onEvt is
 * ignored.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.AdFreeSaver;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.EvtBusMgr;

public abstract class AdFeedMgrBase implements IAdFeedMgr<AdCfgTo> {
    static String TAG="AdFeedMgrBase";

    protected int wPx;
    protected int wDP;
    protected int hPx;
    protected int hDP;
    protected Activity mActivity;
    protected RelativeLayout mFeedContainer;
    protected AdCfgTo adCfgTo;
    public Runnable onLoaded;

    public abstract void showAd();

    @Override
    public void init(IOnU3DMsg mIOnU3DMsg, AdCfgTo adCfgTo, Activity mActivity, RelativeLayout feedContainer) {

        this.adCfgTo =adCfgTo;
        this.mActivity = mActivity;
        this.mFeedContainer=feedContainer;
        // The size is read once, at init; a container that has not been laid out yet reports 0, so
        // all four sizes are then 0.
        wPx=mFeedContainer.getWidth();
        // Example: 1080 px at density 3.0 gives 360 dp; the int cast drops any fraction.
        wDP=(int) pxToDp(mActivity,wPx);

        hPx=mFeedContainer.getHeight();
        hDP= (int) pxToDp(mActivity,hPx);
        LogUtil.d(TAG,String.format("wPx=%s, wDP=%s, hPx=%s, hDP=%s",wPx,wDP,hPx,hDP));
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt eo) throws Exception {
        return false;
    }


    protected void showFeedContainer(boolean isShow) {
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        int v = isShow?View.VISIBLE:View.INVISIBLE;
        mFeedContainer.setVisibility(v);
        Log.d(TAG, "showFeedContainer="+isShow);
    }

    protected void showADContainer() {
        showFeedContainer(true);
    }

    protected void ClearAdContainer() {
        LogUtil.d(TAG,"ClearAdContainer....");
        // The container is hidden first, then its ad views are removed.
        showFeedContainer(false);
        if(mFeedContainer!=null)
            mFeedContainer.removeAllViews();
    }

    public boolean hasAD(AdCfgTo adCfg) {
        // Returns false for a null config and for a null or empty feed ad id.
        return adCfg!=null && !TextUtils.isEmpty(adCfg.getAdNId());
    }

    static float pxToDp(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    protected boolean isAdFree()
    {
        return AdFreeSaver.isAdFree(mActivity);
    }
}
