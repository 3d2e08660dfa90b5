/*
 * Event handler that also answers isOKPrivacy and is initialized with an activity and a Runnable.
 */
package cn.cyrono.channel;

import android.app.Activity;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IPvHelper extends EvtBusMgr.IEvtHandler {
	boolean isOKPrivacy();

	void init(Activity activity, Runnable runnable);

}
