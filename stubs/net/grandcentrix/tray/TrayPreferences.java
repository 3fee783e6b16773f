// Stand-in for the Tray preferences library: a module store kept in the SharedPreferences file "tray_<module>",
// values saved as text and parsed by the typed getters. onCreate runs once, when the module has no version yet;
// migrate moves SharedPreferences keys into the module.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.SharedPreferencesImport;

public class TrayPreferences {
    private final Context context;
    private final SharedPreferences store;

    public TrayPreferences(Context context, String module, int version) {
        this.context = context;
        store = context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        SharedPreferences versions = context.getSharedPreferences("tray_versions", Context.MODE_PRIVATE);
        if (!versions.contains(module)) {
            onCreate(version);
            // Unlike Tray, this never calls onUpgrade or onDowngrade when a later version differs.
            versions.edit().putInt(module, version).apply();
        }
    }

    protected void onCreate(int initialVersion) {
    }

    public Context getContext() {
        return context;
    }

    public void migrate(SharedPreferencesImport... imports) {
        for (SharedPreferencesImport i : imports) {
            String value = i.take();
            if (value != null) store.edit().putString(i.getTrayKey(), value).apply();
        }
    }

    public void put(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        String s = store.getString(key, null);
        // Unparsable text throws NumberFormatException here, where Tray throws WrongTypeException.
        return s == null ? defaultValue : Integer.parseInt(s);
    }

    public long getLong(String key, long defaultValue) {
        String s = store.getString(key, null);
        return s == null ? defaultValue : Long.parseLong(s);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String s = store.getString(key, null);
        return s == null ? defaultValue : Boolean.parseBoolean(s);
    }
}
