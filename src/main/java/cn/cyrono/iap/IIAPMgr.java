/*
 * Base for payment channels: subclasses implement the init, query, pay and consume steps and
 * report outcomes through the PayEvts object given to setHandler. It also takes event-bus events
 * through onEvt from IEvtHandler.
 */
package cn.cyrono.iap;

import android.app.Activity;
import android.content.Intent;

import cn.cyrono.gameframework.IOnApplicationEvt;
import cn.cyrono.iap.vo.GameItemInfoVo;
import cn.cyrono.util.evt.EvtBusMgr;

abstract public class IIAPMgr implements EvtBusMgr.IEvtHandler {
    public static final String TAG = "IAPMgr";
    String lastNoStr;

    public abstract void init(Activity act);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void queryItems(String[] productIds);
    public abstract void orderPayFlow(Activity act, String ios_product_id, String payID, String metaData);
    public abstract void queryPayedOrder(String orderID);
    public abstract void consumeOrder(String orderID, String purchaseToken);

    protected GameItemInfoVo targetItemInfo;
    public static boolean BuDanTest;
    public void setTargetItemInfo(GameItemInfoVo itemInfo)
    {
        targetItemInfo = itemInfo;
    }

    /**
     * Null until setHandler runs; subclasses call it for every result, so it must be set before
     * any request.
     */
    protected PayEvts evts;
    public void setHandler(PayEvts evts){
        this.evts = evts;
    }

    public static IOnApplicationEvt onAppAttachBaseContextFunc;
}
