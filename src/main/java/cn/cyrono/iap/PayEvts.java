/*
 * Callback sink that an IIAPMgr reports results to; the empty channel passes null lists and a null
 * order.
 */
package cn.cyrono.iap;

import cn.cyrono.iap.vo.PayItemVo;
import cn.cyrono.iap.vo.PayOrderVo;

import java.util.List;

public interface PayEvts {
    void onQueryProductFinish(List<PayItemVo> data);
    void onPayFinish(PayOrderVo payOrderVo, String msg, String payChannelName);
    void onGetPayedOrders(List<PayOrderVo> data);
    void onConsumeOrderFinish(PayOrderVo order);
    void onErr(String code, String msg);
    void onCannel(String msg);
}
