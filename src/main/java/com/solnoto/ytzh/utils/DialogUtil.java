package com.solnoto.ytzh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts.
 */
public class DialogUtil {

    /** 自动消失的提示，界面关闭后仍可见 */
    public static void AutoHiddenAlert(Context context, String msg) {
        // The application context keeps the toast independent of the calling activity's lifetime.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
