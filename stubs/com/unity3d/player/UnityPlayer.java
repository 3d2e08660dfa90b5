/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain view in place of the
 * game, and UnitySendMessage logs each message the app sends to the game (tag "Unity").
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The listener is ignored, and UnitySendMessage logs instead of reaching Unity's engine.
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
