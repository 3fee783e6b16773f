// Stand-in for the Tray preferences library: one key of a SharedPreferences file to move into a Tray module.
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesImport {
    private final SharedPreferences prefs;
    private final String key;
    private final String trayKey;

    public SharedPreferencesImport(Context context, String prefsName, String prefsKey, String trayKey) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        key = prefsKey;
        this.trayKey = trayKey;
    }

    public String getTrayKey() {
        return trayKey;
    }

    /** Removes the key from its SharedPreferences and gives its value as text, or null if it is not there. */
    public String take() {
        Object value = prefs.getAll().get(key);
        if (value == null) return null;
        // This removes the key before the module stores it, whereas Tray removes it afterwards.
        prefs.edit().remove(key).apply();
        return String.valueOf(value);
    }
}
