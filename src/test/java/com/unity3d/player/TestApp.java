/*
 * Test helpers that reset the event bus and ad config, record every bus event code, start the game
 * screen under Robolectric, read back what was sent to Unity, and wait for work other threads post
 * to the main looper. Call reset before each test, because busCodes and both static fields are
 * shared by every test.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.evt.EvtBusMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh bus and config, the game screen, what Unity was sent. */
class TestApp {
    /**
     * Codes of the events the bus delivered since the last reset, in arrival order.
     */
    static final List<Integer> busCodes = new ArrayList<>();

    static void reset() {
        EvtBusMgr.instance = null;
        AdCfgTo.curr = null;
        busCodes.clear();
        // The listener is registered after clearing, so the list holds only codes from this point
        // on.
        EvtBusMgr.getInstance().reg(e -> busCodes.add(e.getCode()));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets an application meta-data value of the manifest; null removes it. */
    static void setMeta(String key, Object value) throws Exception {
        Context c = context();
        // This edits Robolectric's mutable package info, so later meta-data reads see the change.
        android.os.Bundle meta = shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData;
        if (value == null) meta.remove(key);
        else if (value instanceof Boolean) meta.putBoolean(key, (Boolean) value);
        else meta.putString(key, value.toString());
    }

    /** The game screen, with the ad config that the start left in the preference cache. */
    static UnityPlayerActivity startGame() {
        // commit writes synchronously, so the value is cached before the activity is created and
        // reads it.
        context().getSharedPreferences("data", 0).edit().putString("adCfgStr", "{\"adAppId\":\"emptyIaa\"}").commit();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Messages the Unity stand-in logged, as "object.method(message)". */
    static List<String> unityMessages() {
        List<String> out = new ArrayList<>();
        // Only items with the "Unity" tag, which the UnityPlayer stub logs under.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) out.add(item.msg);
        return out;
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; a timeout returns silently, so callers
        // must assert the condition themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
