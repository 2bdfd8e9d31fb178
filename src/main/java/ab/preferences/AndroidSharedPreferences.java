/*
 * Backs ISharedPreferences with an Android SharedPreferences: reads go straight through, and each
 * write opens its own editor.
 */
package ab.preferences;

import android.content.SharedPreferences;

public class AndroidSharedPreferences implements ISharedPreferences {
    private final SharedPreferences preferences;

    public AndroidSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so no result or
        // error comes back to the caller.
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
