/*
 * Channel login manager with no real account system. login reports success at once and onExit runs
 * the exit callback directly. It reports that IAP is available and that it is not CN. Every other
 * hook is empty, except onEvt, which passes events to the base so the 800100 game-info prompt
 * still works.
 */
package cn.cyrono.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.evt.EvtBusMgr;

public class LoginMgr extends ILoginMgr {
	static final String TAG = "LoginMgr";

	public LoginMgr(Context context, AdCfgTo adCfg, Activity act) {
		super(context, adCfg, act);

	}

	@Override
	public void init(String appName, String appLogId) {

	}

	@Override
	public void logout() {
		
	}

	@Override
	public void login(OnLoginEvt loginEvt) {
		// Reports success at once with fixed id and token "cyrono", not new, age 18, and no user
		// info.
		loginEvt.onOK("cyrono", "cyrono", false, 18, null);
	}

	@Override
	public void onExit(Runnable exitEvt) {
		// Runs the exit action at once, with no confirmation.
		exitEvt.run();
	}

	@Override
	public void StartMoreGames() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}
	@Override
	public void onEvt(int subCode, Object[] params) {
		
	}
	@Override
	public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
		// Calls the base so the 800100 timing rule still applies; its return value is ignored, and
		// false is returned either way.
		super.onEvt(evt);
		return false;
	}
	@Override
	public boolean hasIAP() {
		return true;
	}
	@Override
	public boolean isCN() {
		return false;
	}
	
}
