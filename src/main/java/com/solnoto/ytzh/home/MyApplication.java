/*
 * Application entry point. onCreate starts LitePal, JPush and RpcFacade and records every activity
 * as it is created or destroyed. exit() finishes the recorded activities, and ClearLogin deletes
 * the stored login rows.
 */
package com.solnoto.ytzh.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.solnoto.ytzh.R;
import com.solnoto.ytzh.login.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.dalvivel.jsonrpc.RpcFacade;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance() is only usable after the application has started.
     */
    private static MyApplication instance;
    /** 打开着的界面，exit() 全部关闭 */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code started by the calls below can already reach the application through
        // getInstance().
        instance = this;
        LitePal.initialize(this);
        JPushInterface.init(this);
        RpcFacade.init(this, getString(R.string.app_name));
        // Keeps the activities list matching the activities that are currently alive, which is
        // what exit() relies on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 退出程序：关闭所有界面 */
    public void exit() {
        // Iterating over a copy keeps the loop unaffected by removals that onActivityDestroyed
        // makes from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** 清除本地保存的登录用户 */
    public static void ClearLogin() {
        // Removes every stored UserBean row, so no saved login remains.
        DataSupport.deleteAll(UserBean.class);
    }
}
