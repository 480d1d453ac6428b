package com.lanrevan.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sp;

    public static void commit() {
        editor.commit();
    }

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }
}
