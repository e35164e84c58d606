/*
 * Wraps one private SharedPreferences file, named by ConstantData.APP_TAG, behind a lazily created
 * shared instance with typed save and load methods. Saves use apply, so the write to disk happens
 * asynchronously. Loads fall back to an empty string, -1 or false when a key is absent, so a
 * stored value equal to that default looks the same as a missing key.
 */
package asia.mcalls.selfcare.m2care.data;

import android.content.Context;
import android.content.SharedPreferences;

import asia.mcalls.selfcare.m2care.MainApplication;

public class LocalData {
    private static LocalData localData;
    private static SharedPreferences preferences;

    /**
     * Needs MainApplication.getInstance() to return a live instance; each construction reassigns
     * the static preferences field.
     */
    public LocalData() {
        preferences = MainApplication.getInstance().getSharedPreferences(ConstantData.APP_TAG, Context.MODE_PRIVATE);
    }

    public static LocalData getInstance() {
        if (localData == null) {
            localData = new LocalData();
        }
        return localData;
    }

    public void saveStringData(String key, String data) {
        preferences.edit().putString(key, data).apply();
    }

    public String loadStringData(String key) {
        return preferences.getString(key, "");
    }

    public void saveIntData(String key, int data) {
        preferences.edit().putInt(key, data).apply();
    }

    /**
     * -1 means either "not saved" or a saved -1; callers cannot tell them apart.
     */
    public int loadIntData(String key) {
        return preferences.getInt(key, -1);
    }

    public void saveBooleanData(String key, boolean data) {
        preferences.edit().putBoolean(key, data).apply();
    }

    public boolean loadBooleanData(String key) {
        return preferences.getBoolean(key, false);
    }
}
