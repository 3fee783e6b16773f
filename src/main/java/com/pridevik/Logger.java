/*
 * Debug and error logging to android.util.Log, switched off globally by isLogEnabled.
 */
package com.pridevik;

import android.util.Log;

public class Logger{

    public static boolean isLogEnabled = true;

    public static void d(String tag, String msg) {
        if (!isLogEnabled) {
            return;
        }
        // Long messages are logged in pieces of 4,000 characters by recursion: 9,000 characters
        // become 4,000, 4,000 and 1,000.
        if (msg!=null && msg.length()>4000) {
            Log.d(tag, msg.substring(0,4000));
            d(tag, msg.substring(4000));
        } else {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!isLogEnabled) {
            return;
        }
        Log.e(tag, msg);
    }
}
