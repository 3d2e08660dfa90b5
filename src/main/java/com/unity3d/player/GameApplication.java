/*
 * Application subclass. It starts in-app purchase set-up as soon as a base context exists. In
 * onCreate it publishes itself as a static context and starts analytics with the appId and channel
 * meta-data. Either meta-data value is null when the manifest lacks it.
 */
package com.unity3d.player;

import android.content.Context;

import cn.cyrono.analytics.Initer;
import cn.cyrono.iaa.App;
import cn.cyrono.iap.IAPMgr;
import cn.cyrono.util.Util;

public class GameApplication extends App {
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before the application's onCreate, so IAPMgr gets the base
        // context here rather than the Application object.
        IAPMgr.InitOnAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate, so code that reads GameApplication.context earlier sees
        // null.
        context = this;
        Initer.InitOnApp(this, (String) Util.getManifestValue("appId", this, String.class),
                (String) Util.getManifestValue("channel", this, String.class));
    }
}
