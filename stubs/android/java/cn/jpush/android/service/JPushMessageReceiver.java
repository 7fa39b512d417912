// Stand-in for the JPush SDK (no registry serves it): the base receiver of the push service's
// operation results. No push service runs here, so nothing sends it a broadcast and it does nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
