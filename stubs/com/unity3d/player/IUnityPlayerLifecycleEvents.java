/*
 * Stand-in for the Unity engine's player lifecycle listener; the app calls none of its methods.
 */
package com.unity3d.player;

/**
 * Declares no methods, unlike Unity's unload and quit callbacks.
 */
public interface IUnityPlayerLifecycleEvents {
}
