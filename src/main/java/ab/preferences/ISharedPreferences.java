/*
 * Boolean and string settings by key; each getter takes a fallback value.
 */
package ab.preferences;

public interface ISharedPreferences {
    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    String getString(String key, String defValue);

    void putString(String key, String value);
}
