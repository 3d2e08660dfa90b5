/*
 * Reads memory state from ActivityManager; each method queries it afresh, so isMemoryTooLow takes
 * two separate snapshots.
 */
package cn.cyrono.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    public static boolean isMemoryTooLow(Activity context) {
        // True when the system flags low memory or less than 10% is free; for example, 300 MB
        // available of 4000 MB is 0.075, so it returns true.
        return isMemoryLow(context) || getMemoryFreePercent(context) < 0.1f;
    }

    public static boolean isMemoryLow(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory;
    }

    public static float getMemoryFreePercent(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return (float) memoryInfo.availMem / memoryInfo.totalMem;
    }
}
