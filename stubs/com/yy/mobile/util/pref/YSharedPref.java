// Stand-in for the host app's SharedPreferences wrapper (base of CommonPref and AccountPref).
package com.yy.mobile.util.pref;

import android.content.SharedPreferences;

public class YSharedPref {
    protected final SharedPreferences pref;

    public YSharedPref(SharedPreferences pref) {
        this.pref = pref;
    }

    public String get(String key) {
        return pref.getString(key, null);
    }

    public void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return pref.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return pref.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
