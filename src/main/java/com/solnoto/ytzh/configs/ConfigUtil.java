/*
 * Loads a config from its store, or writes it back to its store.
 */
package com.solnoto.ytzh.configs;

import android.content.SharedPreferences;

public class ConfigUtil {

    /** 读取配置 */
    public static void Fill(ConfigBase config) {
        config.GetValues(config.getStore());
    }

    /** 保存配置 */
    public static void Save(ConfigBase config) {
        SharedPreferences.Editor editor = config.getStore().edit();
        config.SetValues(editor);
        // commit writes synchronously, so the values are stored by the time Save returns.
        editor.commit();
    }
}
