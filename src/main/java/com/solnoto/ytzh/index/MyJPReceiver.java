/*
 * Subclasses JPushMessageReceiver without overriding anything, so inherited behaviour applies.
 */
package com.solnoto.ytzh.index;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPReceiver extends JPushMessageReceiver {
}
