/*
 * Keeps a one-way privacy-consent flag in the private "privacy" preferences file. ClickOK sets the
 * flag, isOKPrivacy reads it, and init runs a start-up action only when the flag is already set.
 * The held activity is used only to open the preferences, and init swaps in the activity it is
 * given.
 */
package cn.cyrono.channel.pv;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.cyrono.channel.IPvHelper;
import cn.cyrono.util.evt.EvtBusMgr;

/**
 * Keeps the user's privacy consent in preferences.
 */
public class PvHelper implements IPvHelper {
	private Activity activity;

	public PvHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opened again on each call, always through the activity held at that moment.
	 */
	private SharedPreferences getPrefs() {
		return activity.getSharedPreferences("privacy", Activity.MODE_PRIVATE);
	}

	@Override
	public boolean isOKPrivacy() {
		return getPrefs().getBoolean("okPrivacy", false);
	}

	/**
	 * commit writes synchronously, so an isOKPrivacy call right after returns true; nothing in
	 * this class ever sets the flag back to false.
	 */
	public void ClickOK() {
		getPrefs().edit().putBoolean("okPrivacy", true).commit();
	}

	/**
	 * Runs runnable at once when consent is already given.
	 */
	@Override
	public void init(Activity activity, Runnable runnable) {
		this.activity = activity;
		// Without consent init does nothing: the runnable is neither run nor kept for later.
		if (isOKPrivacy()) {
			runnable.run();
		}
	}

	@Override
	public boolean onEvt(EvtBusMgr.Evt e) {
		return false;
	}
}
