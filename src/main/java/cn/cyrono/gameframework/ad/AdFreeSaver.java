/*
 * Copies the adFree flag from a login result JSON into the "save" preferences and reads it back,
 * so the flag survives restarts and defaults to false when it was never stored.
 */
package cn.cyrono.gameframework.ad;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFreeSaver {
    public static void try2SaveAdFree(Activity activity,String loginRet){
        try {
            JSONObject jExtra = new JSONObject(loginRet);
            // getBoolean throws when the key is missing or not a boolean; the exception is only
            // printed, nothing is written, and any earlier stored value stays in place.
            boolean adFree = jExtra.getBoolean("adFree");
            SharedPreferences sp = activity.getSharedPreferences("save", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("adFree",adFree);
            editor.apply();
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAdFree(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("save", Activity.MODE_PRIVATE);
        boolean adFree = sp.getBoolean("adFree", false);
        return adFree;
    }
}
