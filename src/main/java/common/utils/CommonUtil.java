/*
 * Static helpers for null-tolerant string checks, bounded random integers and reading the app's
 * version code from the Android package manager.
 */
package common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

public class CommonUtil {
    public static boolean equals(String first, String second) {
        // A null first argument yields false, even when the second is also null.
        return (first != null) && (first.equals(second));
    }

    public static int getRandom(int bound, int offset) {
        if (bound == 0) {
            return 0;
        }
        // The remainder lies strictly between -|bound| and |bound|, so the result runs from offset
        // to offset+|bound|-1; bound 10 and offset 5 give 5 to 14.
        return offset + Math.abs(new Random().nextInt() % bound);
    }

    // Values below the minimum are shifted up by the minimum before the offset is added
    public static int getRandom(int bound, int offset, int minimum) {
        // A zero bound throws ArithmeticException here. With bound 10, minimum 3 and offset 0, a
        // draw of 2 becomes 5, so results span 3 to 9.
        int value = Math.abs(new Random().nextInt() % bound);
        bound = value;
        if (value < minimum) {
            bound = value + minimum;
        }
        return offset + bound;
    }

    public static Integer getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 means the package lookup failed.
        return -1;
    }

    public static boolean isEmpty(String text) {
        return (text == null) || (text.isEmpty());
    }
}
