// Stand-in for the Audience Network SDK: decides every load of this package (an empty placement id fails with
// INTERNAL_ERROR_CODE, any other loads, unless a test called setFailNextLoads(true): then NO_FILL_ERROR_CODE) and
// posts the answers on the main looper like a network answer.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdSettings {
    private static boolean failNextLoads;

    private AdSettings() {}

    /** Test hook: while true, every load fails with NO_FILL_ERROR_CODE. */
    public static void setFailNextLoads(boolean fail) {
        failNextLoads = fail;
    }

    /** The error a load of this placement meets, or null when it loads. */
    static AdError loadError(String placementId) {
        if (placementId == null || placementId.isEmpty()) return new AdError(AdError.INTERNAL_ERROR_CODE, "Empty placement id");
        return failNextLoads ? new AdError(AdError.NO_FILL_ERROR_CODE, "No fill") : null;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
