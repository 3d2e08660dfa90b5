/*
 * Shows a mediation splash ad, then opens the Unity player, and reports analytics events along the
 * way. onCreate reads the "channel" value from the manifest, starts analytics, makes the window
 * fullscreen, and then lets the base splash class run. The resume, pause and destroy hooks pass
 * each event to the analytics object that report() created. Permission results go first to the
 * base class, then to a new ad SDK initializer built from the current ad config.
 */
package com.unity3d.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.cyrono.analytics.IAnalyticsIniter;
import cn.cyrono.analytics.Initer;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.iaa.ADSDKIniter;
import cn.cyrono.iaa.MediationSplashActivity;
import cn.cyrono.util.Util;

public class SplashAdActivity extends MediationSplashActivity {
    private final static String TAG = "SplashAdActivity";
    private IAnalyticsIniter analyticsIniter;
    String channelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG,"SplashAdActivity onCreate");
        // Reads the "channel" entry from the manifest as a String.
        channelName = (String)Util.getManifestValue("channel",SplashAdActivity.this,String.class);
        // Analytics start before super.onCreate, so the splash event is sent before the base class
        // begins its work.
        report();

        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hide bottom bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    /**
     * 统计信息上报
     */
    private void report(){
        // The order matters: init, then Start, then onAppSplash.
        analyticsIniter = new Initer(this);
        analyticsIniter.init(this);
        analyticsIniter.Start();
        analyticsIniter.onAppSplash();
    }

    @Override
    protected void toGamePlayerActivity(MediationSplashActivity activity) {
        // Opens UnityPlayerActivity with an explicit intent that carries no extras.
        Intent i = new Intent(this, UnityPlayerActivity.class);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"SplashAdActivity onDestroy");
        // 统计信息上报
        if (analyticsIniter != null) {
            analyticsIniter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.i(TAG,"SplashAdActivity onResume");
        // 统计信息上报
        if (analyticsIniter != null) {
            analyticsIniter.onResume();
            // Sends the simple class name, "SplashAdActivity", as the page name. This matches
            // onPageEnd in onPause.
            analyticsIniter.onPageStart(getClass().getSimpleName());
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        Log.i(TAG,"SplashAdActivity onPause");
        // 统计信息上报
        if (analyticsIniter != null) {
            analyticsIniter.pause();
            analyticsIniter.onPageEnd(getClass().getSimpleName());
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A new ADSDKIniter is built for each result, using AdCfgTo.curr, after the base class has
        // handled the result.
        new ADSDKIniter(getApplicationContext(),this,AdCfgTo.curr).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
