/*
 * Replaces the current screen with another one.
 */
package com.solnoto.ytzh.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {

    /** 打开 to 界面并关闭当前界面 */
    public static void Go(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
        // Finishes the caller, so the back key does not return to it.
        from.finish();
    }
}
