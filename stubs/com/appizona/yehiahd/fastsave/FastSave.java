// Stand-in for the FastSave library, which no registry here serves: it keeps each saved object as
// JSON (Gson) in the app's default SharedPreferences, under the key that it is saved with.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class FastSave {
    private static FastSave instance;
    private final SharedPreferences preferences;

    private FastSave(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new FastSave(context);
    }

    public static FastSave getInstance() {
        return instance;
    }

    public <T> void saveObject(String key, T object) {
        preferences.edit().putString(key, new Gson().toJson(object)).apply();
    }
}
