/*
 * Contract for an event-handling manager set up with a config and RelativeLayout.
 */
package cn.cyrono.iaa;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IDragViewMgr<T> extends EvtBusMgr.IEvtHandler
{
    public void init(T cfg,Activity mActivity, RelativeLayout container);
    void onDestroy();

}
