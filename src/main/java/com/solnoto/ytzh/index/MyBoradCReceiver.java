/*
 * Handles JPush broadcasts. For any intent except the notification-opened action, it stores a new
 * NewsBean when title, alert and extra are all present and non-empty. It parses the extra JSON for
 * a timestamp and category, formats the time, defaults the type to "普通消息" and marks the row red.
 * These rows feed IndexFragment and JPInfoActivity. An opened notification instead starts
 * GetjpActivity with the same extras. Any exception is caught and printed, so a malformed extra
 * just leaves the message unsaved.
 */
package com.solnoto.ytzh.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnoto.ytzh.bean.NewsBean;
import com.solnoto.ytzh.bean.ReceiverNewsBean;
import com.solnoto.ytzh.utils.DateTimeUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBoradCReceiver extends BroadcastReceiver {

    private static final String TAG = "ytzh";


    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String content = bundle.getString("cn.jpush.android.ALERT");
                String typetime = bundle.getString("cn.jpush.android.EXTRA");

                // All three strings must be non-null and non-empty; otherwise nothing is saved.
                if (!"".equals(title) && title != null && !"".equals(content) && content != null && !"".equals(typetime) && typetime != null) {

                    // The opened action is handled further down by showing the message, not by
                    // storing a row.
                    if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                        NewsBean newsBean = new NewsBean();
                        if (title != null) {
                            newsBean.setTitle(title);
                        }

                        if (content != null) {
                            newsBean.setContent(content);
                        }

                        Gson gson = new Gson();
                        // The extra is read as JSON into ReceiverNewsBean. If parsing throws, the
                        // catch below ends the handling and nothing is saved.
                        ReceiverNewsBean bean = gson.fromJson(typetime, ReceiverNewsBean.class);
                        // The timestamp becomes a formatted string in the time column, and that
                        // column sets the display order.
                        newsBean.setTime(DateTimeUtil.getDateToString(bean.getTimeStamp()));
                        if (bean.getCategory() != null) {
                            newsBean.setType(bean.getCategory());
                        } else {
                            newsBean.setType("普通消息");
                        }

                        // Marks the message with red = 1, which makes JPInfoActivity show the
                        // marker on its type's card.
                        newsBean.setRed(1);

                        newsBean.save();
                    }
                }
            }

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {


            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Passes the whole notification bundle on, so GetjpActivity can read the alert
                // text from it.
                Intent i = new Intent(context, GetjpActivity.class);
                i.putExtras(bundle);
                // A broadcast receiver has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed
                // to start an activity from here. CLEAR_TOP clears anything above an existing
                // GetjpActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a multi-line text dump of a bundle. The notification id is read as an int and the
     * connection flag as a boolean. The extra JSON expands into one line per key, and every other
     * key is read as a string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
                try {
                    // Malformed JSON is caught below and adds no lines for this key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
