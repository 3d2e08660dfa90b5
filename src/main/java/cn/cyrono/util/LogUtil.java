/*
 * Only w reaches the Android log, always under the tag "Error"; d and dTemplate have empty bodies
 * and print nothing.
 */
package cn.cyrono.util;

import android.util.Log;

public class LogUtil {
    public static void w(String msg)
    {
        Log.w("Error", msg);
    }

    public static void dTemplate(String tag, String formatter, Object... args){

    }

    public static void d(String tag, String msg){

    }
}
