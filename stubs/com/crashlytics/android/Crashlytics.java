// Stand-in for the Crashlytics SDK: log lines go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {}

    public static void log(int priority, String tag, String msg) {
        // Only writes to the Android log, unlike Crashlytics, which also keeps the line for the
        // next crash report.
        Log.println(priority, tag, msg);
    }
}
