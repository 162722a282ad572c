/*
 * Wraps one private SharedPreferences file, named at construction, for storing, reading and
 * clearing string values.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RyanSharedPreferncesHelper {
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public RyanSharedPreferncesHelper(Context context, String spname) {
        this.context = context;
        sp = this.context.getSharedPreferences(spname, Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor is taken for each write, and commit writes synchronously on the calling
     * thread.
     */
    public void putValue(String key, String value) {
        editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
