/*
 * Plain payment-order value with public fields; the two setters fill only the Unity-side order id
 * and the item id.
 */
package cn.cyrono.iap.vo;

public class PayOrderVo {
    public String id;
    public String token;
    public String u3dOrderId;
    public String iap_item_id;

    public void setU3dOrderId(String u3dOrderId) {
        this.u3dOrderId = u3dOrderId;
    }

    public void setIap_item_id(String iap_item_id) {
        this.iap_item_id = iap_item_id;
    }
}
