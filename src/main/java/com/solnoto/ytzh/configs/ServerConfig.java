/*
 * Holds a server URI, a tag string and four on/off switches in memory and maps each one to a
 * SharedPreferences key. GetValues loads all six from a store, and SetValues writes the current
 * six back through an editor under the same keys, so values saved by one and read back by the
 * other match. Callers change the in-memory fields through the setters between those two calls.
 */
package com.solnoto.ytzh.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器配置
 */

public class ServerConfig extends ConfigBase  {
    private String mServerUri;
    private String mTag;
    private boolean mEnableGoodsScan;
    private boolean mEnableGoodsCatogray;
    private boolean mEnablMoneyTipe;
    private boolean mEnablStoreGoods;
    /**
     * Key names for the tag and the four switches; the URI uses the literal "ServerUri" in both
     * GetValues and SetValues instead of a field.
     */
    String JPUSH_TAG_KEY = "jpushtagkey";
    String SYSTEMSET_ENABLE_SCAN = "systemset_enable_scan";
    String ENABLE_Catogray = "systemset_enable_catogray";
    String ENABLE_MoneyTipe = "systemset_enable_moneytipe";
    String ENABLE_StoreGoods = "systemset_enable_storegoods";




    public ServerConfig(Context context){
        super(context, "");
    }

    @Override
    public void GetValues(SharedPreferences store)
    {
        // A key that is absent yields an empty string for the two text values and false for every
        // switch, so all switches start off on a fresh store.
        mServerUri = store.getString("ServerUri", "");
        mTag = store.getString(JPUSH_TAG_KEY, "");
        mEnableGoodsScan = store.getBoolean(SYSTEMSET_ENABLE_SCAN,false);
        mEnableGoodsCatogray = store.getBoolean(ENABLE_Catogray,false);
        mEnablMoneyTipe  =  store.getBoolean(ENABLE_MoneyTipe,false);
        mEnablStoreGoods = store.getBoolean(ENABLE_StoreGoods,false);



    }
    @Override
    public void SetValues(SharedPreferences.Editor store)
    {
        // Only stages the six values on the given editor; nothing here commits or applies it, so
        // persisting is left to whoever owns the editor.
        store.putString("ServerUri", getServerUri());
        store.putString(JPUSH_TAG_KEY,getTag());
        store.putBoolean(SYSTEMSET_ENABLE_SCAN,getEnableGoodsScan());
        store.putBoolean(ENABLE_Catogray,getEnableGoodsCatogray());
        store.putBoolean(ENABLE_MoneyTipe,getEnableMoneyTipe());
        store.putBoolean(ENABLE_StoreGoods,getEnableStoreGoods());

    }


    public String getServerUri() {
        return mServerUri;
    }

    public void setServerUri(String value) {
        this.mServerUri = value;
    }


    public String getTag() {
        return mTag;
    }

    public void setTag(String value) {
        this.mTag = value;
    }


    public boolean getEnableGoodsScan(){return mEnableGoodsScan;}

    public void setEnableGoodsScang(boolean value){mEnableGoodsScan = value;}


    public boolean getEnableGoodsCatogray(){return mEnableGoodsCatogray;}

    public void setEnableGoodsCatogray(boolean value){mEnableGoodsCatogray = value;}

    public boolean getEnableMoneyTipe(){return  mEnablMoneyTipe;}

    public void setEnableMoneyTipe(boolean value){mEnablMoneyTipe=value;}


    public boolean getEnableStoreGoods(){return mEnablStoreGoods;}

    public void setEnableStoreGoods(boolean value){mEnablStoreGoods =value;}
}
