/*
 * Shows AlertDialog confirmations, either unconditionally or rate-limited by
 * tryShowConfirmationDialog, which keeps one last-shown time in the "DigUtil" SharedPreferences
 * file that every caller shares. The show methods return without a dialog while isShowing is true,
 * and each button handler resets it to false after running its callback.
 */
package cn.cyrono.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class DigUtil {
    static private String TAG = "DigUtil";
    private static final String LAST_DIALOG_SHOW_TIME = "last_dialog_show_time";
    private static boolean isShowing;

    /**
     * Has only a positive button with a fixed label; onConfirm runs before isShowing is reset.
     */
    public static void showConfirmationDialogOnlyOK(Activity context, String title, String msg, Runnable onConfirm) {
        if (isShowing) return;
        LogUtil.d(TAG, "showConfirmationDialog: " + title + ", " + msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton("确定", (dialog, which) -> {
            onConfirm.run();
            isShowing = false;
        });

        builder.show();
    }


    /**
     * Takes the button labels from the string resources Dig_Btn_OK and Dig_Btn_Cannel.
     */
    public static void showConfirmationDialog(Activity context, String title, String msg, Runnable onConfirm, Runnable onCancel) {
        showConfirmationDialog(context, title, msg,
                context.getString(R.string.Dig_Btn_OK),  context.getString(R.string.Dig_Btn_Cannel),
                onConfirm, onCancel);
    }


    public static void showConfirmationDialog(Activity context, String title, String msg, String PositiveBtnText, String NegativeBtnText, Runnable onConfirm, Runnable onCancel) {
        if (isShowing) return;
        LogUtil.d(TAG, "showConfirmationDialog: " + title + ", " + msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton(PositiveBtnText, (dialog, which) -> {
            onConfirm.run();
            isShowing = false;
        });

        builder.setNegativeButton(NegativeBtnText, (dialog, which) -> {
            onCancel.run();
            dialog.dismiss();
            isShowing = false;
        });

        builder.show();
    }

    public static boolean
    tryShowConfirmationDialog(Activity context, String title, String msg, Runnable onConfirm, Runnable onCancel, boolean isShowOnBegin, int hourInterval) {
        long now = System.currentTimeMillis();

        // The int is widened before multiplying: 1000 hours is 3,600,000,000 ms, past the int
        // range. For 24 hours the interval is 86,400,000 ms.
        long DIALOG_INTERVAL = (long)hourInterval * 60 * 60 * 1000L;
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        long lastShowTime = prefs.getLong(LAST_DIALOG_SHOW_TIME, 0);

        // A stored time of 0 means no time was ever recorded; the first call records now, and
        // isShowOnBegin decides whether that call also shows the dialog.
        if(isShowOnBegin && lastShowTime == 0 ){
            saveTime(now, prefs);
            showConfirmationDialog(context, title, msg, onConfirm,  onCancel);
            return true;
        }else if(!isShowOnBegin  && lastShowTime == 0){
            saveTime(now, prefs);
            return false;//不显示,只做记录
        }

        if (now - lastShowTime < DIALOG_INTERVAL) {
            return false;
        }

        // The time is saved before the dialog appears, so a dialog the user never answers still
        // starts the next interval.
        saveTime(now, prefs);
        showConfirmationDialog(context, title, msg, onConfirm,  onCancel);
        return true;
    }

    private static void saveTime(long now, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit().putLong(LAST_DIALOG_SHOW_TIME, now);
        editor.commit();
    }
}
