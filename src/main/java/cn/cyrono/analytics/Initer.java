/*
 * Concrete analytics initer whose hooks all do nothing. The constructor stores the activity and
 * reads "appId" and "channel" through Util.getManifestValue. It does not set up preferences, so
 * init must still be called before isNewUser or saveNewUser. Both OkHttp accessors return null.
 */
package cn.cyrono.analytics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.cyrono.util.Util;
import cn.cyrono.util.evt.EvtBusMgr;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public class Initer extends IAnalyticsIniter implements EvtBusMgr.IEvtHandler{
	public static final String TAG =IAnalyticsIniter. TAG;
	String lastPayOrder;
	private String userId;
	String appid;
	String channelName;
	

	/**
	 * Only writes a log line; it does nothing else with the application, app id or channel it is
	 * given.
	 */
	public static void InitOnApp(Application app, String appid, String channel) {
		Log.i(TAG,  "UMConfigure.preInit");
	}

	public Initer(Activity a) {

		activity = a;

		// The result is cast to String, so a non-String value would throw ClassCastException here.
		appid = (String) Util.getManifestValue("appId", a, String.class);
		channelName = (String) Util.getManifestValue("channel", a, String.class);
	}

	@Override
	public void Start() {
	}

	@Override
	public Interceptor getOkHttpWatchInterceptor() {
		// Returns null, so any caller that adds this to an OkHttp client has to check for null
		// first.
		return null;
	}

	@Override
	public EventListener.Factory getOKHttpEventListenerFactory() {
		return null;
	}

	@Override
	public void onPageStart(String name) {
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void onPageEnd(String name) {
	}

	@Override
	public void onAppStarted() {
	}

	@Override
	public void onAppSplash() {
	}

	@Override
	public void onAppGamePage() {
	}

	@Override
	public void onAppGamePageLoaded() {
	}

	@Override
	public void SendCodeEvt(int iD, String data) {
	}

	@Override
	public void SetUnityInfo(String msg) {
	}

	@Override
	public void onLogin(String uid, String aid) {
	}

	@Override
	public void startPay(String amount, String gameItem, int cnt) {
	}

	@Override
	public void onPaySuccess(String orderID, String plan_id, int cash) {
	}

	@Override
	public void onRegUser() {
	}

	@Override
	public void onEvt(int code, Object[] param) {
	}

	@Override
	public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
		// Returns false for every event.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
