/*
 * Game activity. The framework base class builds the screen and calls back here for the Unity
 * player and its view. The running instance is also exposed through a static field.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The game screen: hosts the Unity player inside the framework's layout.
 */
public class UnityPlayerActivity extends GameFrameworkActivity {
    /**
     * Overwritten by each onCreate, so it refers to the most recently created game activity.
     */
    public static Activity currentActivity;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before onCreateInit, so whatever that init reaches through currentActivity
        // already sees this instance.
        currentActivity = this;
        onCreateInit(savedInstanceState);
    }

    @Override
    protected UnityPlayer createUnityPlayer() {
        // This activity is passed both as the context and as the second constructor argument; the
        // field keeps the player for getUnityPlayerView.
        mUnityPlayer = new UnityPlayer(this, this);
        return mUnityPlayer;
    }

    @Override
    protected View getUnityPlayerView() {
        // Null until createUnityPlayer has run.
        return mUnityPlayer;
    }

    @Override
    public void onBackPressed() {
        // GameCallsTest expects the first press to show the Exit toast and a second press straight
        // after to finish the activity and kill the process.
        try2Exit();
    }
}
