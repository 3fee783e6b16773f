/*
 * Wraps a Tray preferences module named "general" at version 1 with typed helpers for app state.
 * It stores the last news load time, the install source, per-package first-use flags, per-hour
 * interstitial timestamps and a running point total. When Tray first creates the module, onCreate
 * imports every key from the platform SharedPreferences file of the same name.
 */
package com.galvinex.solat.storage;

import android.content.Context;
import android.text.format.DateUtils;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.SharedPreferencesImport;

import java.util.Set;

public class GeneralStorage extends TrayPreferences {
    private Context context;

    /**
     * Values for setInstalledFrom; getInstalledFrom defaults to 0, which is FROM_ORGANIC.
     */
    public static final int FROM_ORGANIC = 0;
    public static final int FROM_GOOGLE_ADS = 1;
    public static final int FROM_FB_ADS = 2;
    public static final int FROM_OTHERS = 3;

    public static final int FLAG_NEWS = 1;
    public static final int FLAG_QURAN = 2;

    public GeneralStorage(Context context) {
        super(context, "general", 1);
        this.context = context;
    }

    public void updateLastNewsLoadTime(){
        putLong("lastNewsLoadTime", System.currentTimeMillis());
    }

    public boolean needReloadNews(){
        long lastNw = getLong("lastNewsLoadTime", 0);
        // The default of 0 is the epoch and never today, so a news load is reported as needed
        // until one has been recorded. The check uses the local calendar day, so a load at 23:59
        // needs a reload after midnight.
        return !DateUtils.isToday(lastNw);
    }

    public void putLong(String key, long value){
        put(key, value);
    }

    public void putBoolean(String key, boolean value){
        put(key, value);
    }

    public void putString(String key, String value){
        put(key, value);
    }

    @Override
    protected void onCreate(int initialVersion) {
        super.onCreate(initialVersion);
        Set<String> keys = getContext().getSharedPreferences("general", Context.MODE_PRIVATE)
                .getAll().keySet();
        for (String key : keys) {
            // Each old key is copied under the same name into the Tray module.
            migrate(new SharedPreferencesImport(getContext(), "general", key, key));
        }
    }

    public int getInstalledFrom(){
        return getInt("installed_from", 0);
    }

    public void setInstalledFrom(int from){
        put("installed_from", from);
    }

    public boolean isFirstTimeUsing(String pkg){
        // Reads and then sets false, so the first call for a package returns true and every later
        // call returns false.
        boolean b = getBoolean("isFirstTimeWith" + pkg, true);
        putBoolean("isFirstTimeWith" + pkg, false);
        return b;
    }

    public Long getLastDisplayedInterstitial(int hour){
        // One key per hour value, for example hour 14 uses "last_displayed_interstitial_14". The
        // stored long is boxed into the Long return.
        return getLong("last_displayed_interstitial_" + hour, 0);
    }

    public void setLastDisplayedInterstitial(int hour, long time){
        put("last_displayed_interstitial_" + hour, time);
    }

    public int addPoints(int points){
        // Read, add, write: 10 stored plus 5 stores and returns 15. Negative points lower the
        // total, and int overflow wraps around.
        int i = getPoints();
        int f = i + points;
        put("points", f );
        return f;
    }

    public int getPoints(){
        return getInt("points", 0);
    }
}
