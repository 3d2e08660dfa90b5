/*
 * Contract for a feed ad manager: set up with a config of type T and a RelativeLayout container,
 * then it loads and is destroyed.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IAdFeedMgr<T> extends EvtBusMgr.IEvtHandler
{
    void init(IOnU3DMsg u3DMsg, T cfg, Activity mActivity, RelativeLayout container);

    void loadAdWithCallback(boolean isCache);

    void onDestroy();
}
