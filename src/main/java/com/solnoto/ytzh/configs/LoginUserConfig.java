/*
 * The last login's user name, password and display name, kept in the private preferences file
 * "LoginUser".
 */
package com.solnoto.ytzh.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上次登录的用户
 */
public class LoginUserConfig extends ConfigBase {
    public String Username;
    public String Password;
    public String DisplayName;

    public LoginUserConfig(Context context) {
        super(context, "LoginUser");
    }

    @Override
    public void GetValues(SharedPreferences store) {
        // A missing key reads as an empty string, so after Fill these fields are never null.
        Username = store.getString("Username", "");
        Password = store.getString("Password", "");
        DisplayName = store.getString("DisplayName", "");
    }

    @Override
    public void SetValues(SharedPreferences.Editor store) {
        // Keys match those read in GetValues, so Save followed by Fill restores the same values.
        store.putString("Username", Username);
        store.putString("Password", Password);
        store.putString("DisplayName", DisplayName);
    }
}
