/*
 * Adds timing, logging and last-page persistence on top of the Analysis singleton through static
 * methods. onPageStart records a start time for each page name, forwards the page start, saves the
 * name under "window" in shared preferences and reports two events. onPageEnd uses the recorded
 * time to report the page's duration under "m" plus the page name, so a page's start must come
 * before its end. reportUninstall reads the saved page name back.
 */
package com.galvinex.solat;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridevik.Logger;

import java.util.HashMap;
import java.util.Set;

public class AnalysticsHelper {

    /**
     * Entries are never removed, so a second onPageEnd for the same page measures from the same
     * start.
     */
    private static HashMap<String, Long> pageStartTime = new HashMap<>();

    private static SharedPreferences sp;

    public static void config(Context context) {
        Analysis.getInstance().init(context);
    }

    public static void onStart(Context context) {
    }

    public static void onStop(Context context) {
    }

    public static void onPageStart(Context context, String page){
        pageStartTime.put(page, System.currentTimeMillis());
        Analysis.getInstance().onPageStart(context, page);

        // A failure here is printed and does not stop the two reports below.
        try {
            getSharedPreferences(context)
                    .edit().putString("window", page).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        report(context, "Windows", "name", page);

        report(context, page);
    }

    /**
     * Opens the MGAnalystics file in private mode (0) on the first call and reuses it, whatever
     * context later callers pass.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if(sp == null) {
            sp = context.getSharedPreferences("MGAnalystics", 0);
        }

        return sp;
    }

    /**
     * Sends "none" when no page name has been saved.
     */
    public static void reportUninstall(Context context) {
        report(context, "UninstallTrack", "last_window",
                getSharedPreferences(context).getString("window", "none"));
    }

    public static void onPageEnd(Context context, String page){
        Long start = pageStartTime.get(page);
        if (start != null) {
            // For example, a start at 10000 ms and an end at 12500 ms report 2500 as event "mHome"
            // for page "Home".
            long duration = System.currentTimeMillis() - start;
            Analysis.getInstance().report(context, "m" + page, (int)duration);
        } else {
            Logger.d("AnalysticsHelper", page + "->start time is null");
            Set<String> keys = pageStartTime.keySet();
            for(String key : keys) {
                Logger.d("AnalysticsHelper", "key->" + key);
            }
        }
        Analysis.getInstance().onPageEnd(context, page);
    }

    public static void onResume(Context context){
        Analysis.getInstance().onResume(context);
    }

    public static void onPause(Context context) {
        Analysis.getInstance().onPause(context);
    }


    /**
     * Joins the parts with an underscore, so name signup and step 2 give event signup_2.
     */
    public static void reportFunnel(Context context, String name, String step) {
        report(context, name + "_" + step);
    }

    public static void report(Context context, String event) {
        Logger.d("AnalysticsHelper", "report: " + event);
        Analysis.getInstance().report(context, event);
    }

    public static void report(Context context, String event, String param) {
        Logger.d("AnalysticsHelper", "report: " + event + ", " + param);
        Analysis.getInstance().report(context, event, param);
    }

    public static void report(Context context, String event, String key, String value) {
        Logger.d("AnalysticsHelper", "report: " + event + ", " + key + ":" + value);
        Analysis.getInstance().report(context, event, key, value);
    }

    public static void report(Context context, String event, HashMap<String, String> map) {
        // A null map throws here, before any tracker is called.
        Logger.d("AnalysticsHelper", "report: " + event + ", " + map.toString());
        Analysis.getInstance().report(context, event, map);
    }
}
