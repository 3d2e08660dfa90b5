/*
 * Stand-in for the Toasty library, which no registry here serves: a warning is a plain toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * A plain toast, not Toasty's styled warning; the icon flag is ignored.
 */
public class Toasty {
    public static Toast warning(Context context, int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
