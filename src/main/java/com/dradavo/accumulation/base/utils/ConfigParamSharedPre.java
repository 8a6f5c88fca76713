/*
 * Wraps one private SharedPreferences file with typed getters and setters keyed by string. Every
 * setter and remove calls commit, so the write is finished before the call returns. getInstance
 * hands out one shared instance built around the first Context it receives.
 */
package com.dradavo.accumulation.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 软件配置文件 参数
 *
 */

public class ConfigParamSharedPre {
    public static final String SHARE_PRE_CONFIG_NAME = "linCeBaoConfigParamsSP";
    private static ConfigParamSharedPre mzConfig = null;
    private Context mContext = null;
    private SharedPreferences preferences;

    public ConfigParamSharedPre(Context context) {
        this.mContext = context;
        preferences = mContext.getSharedPreferences(SHARE_PRE_CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Later calls return that first instance whatever context they pass, while the public
     * constructor can still create separate objects over the same file.
     */
    public static ConfigParamSharedPre getInstance(Context context) {
        if (mzConfig == null) {
            mzConfig = new ConfigParamSharedPre(context);
        }
        return mzConfig;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * A missing key yields 0; a key stored with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }


    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

}
