/*
 * Contract for a helper that is set up with an app id, a secret and a mode, runs a callback when
 * ready, prepares payment, places orders and sends results back.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IWxHelper extends EvtBusMgr.IEvtHandler
{
    public void init(Activity activity, String wxAppId, String wxAppSecret, int mode, Runnable onInited) throws PackageManager.NameNotFoundException;

    public void initWePay();

    public void payOrderWx(int u3d_id, String code, String cfg);

    public void response2U3d();

    void onResumeByWxPay();


}
