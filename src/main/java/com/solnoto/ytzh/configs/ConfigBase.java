/*
 * Base for settings kept in SharedPreferences. Subclasses read their fields in GetValues and write
 * them in SetValues, and ConfigUtil passes in the store that getStore opens.
 */
package com.solnoto.ytzh.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 存放在 SharedPreferences 中的配置。名称为空时用应用的默认配置文件，
 * RpcFacade 也从那里读取服务器地址（ServerUri）。
 * 构造时不访问 context，可以在界面的字段初始化中创建。
 */
public abstract class ConfigBase {
    private final Context mContext;
    private final String mName;

    public ConfigBase(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public abstract void GetValues(SharedPreferences store);

    public abstract void SetValues(SharedPreferences.Editor store);

    SharedPreferences getStore() {
        // Any non-empty name opens a private file of that name.
        return mName.length() == 0 ? PreferenceManager.getDefaultSharedPreferences(mContext)
                : mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }
}
