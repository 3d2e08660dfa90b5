/*
 * Static helpers over Android context services: manifest meta-data lookup, package version,
 * resource locale, a device id and its hash, and wiping or ending the app. None of them keeps
 * state of its own. RegDeviceId writes into DevID's static fields, so it must run before any code
 * reads them.
 */
package cn.cyrono.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class Util {
    /**
     * Application meta-data of the manifest, or null when absent. A String type gets the value's
     * text, whatever type the manifest gave it.
     */
    public static Object getManifestValue(String key, Context context, Class<?> type) {
        try {
            // Without the GET_META_DATA flag the returned ApplicationInfo carries no metaData
            // bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all leaves metaData null, which becomes a null
            // result instead of a NullPointerException.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Example: a manifest integer 16 asked for as String.class comes back as "16"; for any
            // other type the raw Bundle value is returned, so the caller's cast must fit what the
            // manifest holds.
            return value != null && type == String.class ? value.toString() : value;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the package turns into null, the same result as a missing key.
            return null;
        }
    }

    /**
     * Flags 0 are enough, because only versionName and versionCode are read from it.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike getManifestValue, a failure here is rethrown unchecked, so the version
            // getters never return a fallback value.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionStr(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    // Locale of the app's resources, e.g. "zh_CN"
    public static String getLang(Context context) {
        // Only the first configured locale is used; Locale.toString joins language and country
        // with an underscore.
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }

    public static void RegDeviceId(Application app) {
        // DevID.oaid gets the Settings.Secure ANDROID_ID value, and the next step stores its MD5
        // in DevID.oaidMD5.
        DevID.oaid = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be absent (an emulated device has none), so null hashes as "null".
        DevID.oaidMD5 = MD5Utils.string2MD5(String.valueOf(DevID.oaid));
    }

    /**
     * Asks the system to wipe all the app's data, which also removes PvHelper's consent flag and
     * any cached preferences.
     */
    public static void ClearAppAllData(Activity activity) {
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    public static void ExitApp(Activity activity) {
        // finishAffinity marks this activity and those below it in its task as finishing, and
        // killProcess then ends the app's own process.
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
