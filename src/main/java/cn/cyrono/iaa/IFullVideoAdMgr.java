/*
 * Contract for a full-screen video ad manager: init may throw when package information is not
 * found, then it loads, shows and is destroyed.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IFullVideoAdMgr<T> extends EvtBusMgr.IEvtHandler
{
    void init(IOnU3DMsg mIOnU3DMsg, T adCfgTo, Activity mActivity, boolean noDebugMode) throws PackageManager.NameNotFoundException;

    void loadAdWithCallback();

    void onDestroy();

    void showAd();
}
