/*
 * Abstract base for the analytics hooks the app calls during start, page changes, login, payment
 * and lifecycle; subclasses implement the abstract hooks, while the rest default to doing nothing.
 * The base holds the current activity and a private preferences file. init must run before
 * isNewUser or saveNewUser, because prefs stays null until then. init also empties the static
 * evtsOnNotInit list, which is shared by every instance.
 */
package cn.cyrono.analytics;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.cyrono.util.LogUtil;
import cn.cyrono.util.evt.EvtBusMgr;

import java.util.ArrayList;
import java.util.List;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public abstract class IAnalyticsIniter implements EvtBusMgr.IEvtHandler {
	public static final String TAG = "IAnalyticsIniter";
	public static String deviceID;

	public abstract void onAppStarted();

	public abstract void onAppSplash();

	public abstract void onAppGamePage();

	/**
	 * Set by init, or directly by a subclass constructor; getAcivityName reports "NotInited" while
	 * it is null.
	 */
	protected Activity activity;

	public abstract void Start();

	public abstract Interceptor getOkHttpWatchInterceptor();

	public abstract EventListener.Factory getOKHttpEventListenerFactory();

	/**
	 * Null until init runs, so isNewUser and saveNewUser throw a NullPointerException if called
	 * first.
	 */
	SharedPreferences prefs = null;

	public abstract void onPageStart(String name);

	public void pause() {
	}

	public abstract void onPageEnd(String name);

	public abstract void onAppGamePageLoaded();

	public static List<String> evtsOnNotInit = new ArrayList<String>();

	public void onEvt(int code, Object[] param) {

	}

	public abstract void SendCodeEvt(int iD, String data);

	/**
	 * 登陆事件
	 */
	public void onLogin(String uid, String aid) {

	}

	public void startPay(String amount, String gameItem, int cnt) {

	}

	public void onPaySuccess(String orderID, String plan_id, int extra) {

	}

	public void onDestroy() {

	}

	public void onKeyDown(int keyCode) {

	}

	public void onResume()  {
	}

	protected String getAcivityName() {
		if (activity == null)
			return "NotInited";
		else
			return activity.getClass().getSimpleName();
	}

	public void init(Activity activity) {
		// Logs before the field is assigned, so the name shown is the previous activity, or
		// "NotInited" on the first call.
		LogUtil.d(TAG, "Initer.init()" + getAcivityName());
		this.activity = activity;
		prefs = activity.getSharedPreferences(TAG,
				Activity.MODE_PRIVATE);
		evtsOnNotInit.clear();
	}

	public boolean isNewUser() {
		// The key defaults to 0 when absent, so a fresh install counts as new until saveNewUser
		// stores 1.
		int runed = prefs.getInt("onAppRuned", 0);
		return runed == 0;
	}

	public void saveNewUser() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("onAppRuned", 1);
		// commit writes synchronously and returns false on failure; a failure is only logged, and
		// the flag stays unsaved for the next run.
		if (!editor.commit()) {
			LogUtil.d(TAG, "Saved App Runed failed");
		} else {
			LogUtil.d(TAG, "Saved App Runed");
		}
	}

	public abstract void SetUnityInfo(String msg);

	public void onRegUser() {
	}

}
