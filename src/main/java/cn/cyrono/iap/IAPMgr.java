/*
 * Payment channel that performs no purchase: every request is answered at once, on the calling
 * thread, through the PayEvts sink inherited from IIAPMgr, so setHandler must have been called
 * first. Queries report null lists or orders, and a pay flow reports a finished payment that
 * carries only the product and order ids.
 */
package cn.cyrono.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cyrono.iap.vo.PayOrderVo;
import cn.cyrono.util.evt.EvtBusMgr;

public class IAPMgr extends  IIAPMgr {
    /**
     * Passed as the channel name in every onPayFinish report.
     */
    final static  String  PayChannelName = "EmptyIAP";

    @Override
    public void init(Activity act) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void queryItems(String[] productIds) {
        this.evts.onQueryProductFinish(null);
    }

    @Override
    public void orderPayFlow(Activity act, String ios_product_id, String payID, String metaData) {
        PayOrderVo orderVo = new PayOrderVo();
        orderVo.setIap_item_id(ios_product_id);
        orderVo.setU3dOrderId(payID);

        // metaData goes back unchanged as the msg argument.
        this.evts.onPayFinish(orderVo, metaData, PayChannelName);
    }

    @Override
    public void queryPayedOrder(String orderID) {
        this.evts.onGetPayedOrders(null);
    }

    @Override
    public void consumeOrder(String orderID, String purchaseToken) {
        this.evts.onConsumeOrderFinish(null);
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        return false;
    }

    public static void InitOnAppAttachBaseContext(Context base)
    {

    }
}
