package common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window styling for screens: content drawn behind a transparent status bar, or a hidden status
 * bar. Layouts that must stay below the bar set fitsSystemWindows themselves.
 */
public class AppThemeHelper {

    public static void immerse(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be off and the bar-backgrounds flag on, or setStatusBarColor
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Content is laid out under the status bar while the bar stays visible.
        setUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, 0);
    }

    /**
     * As immerse, for dark content: the status bar icons are kept light.
     */
    public static void immerseDark(Activity activity) {
        immerse(activity);
        setUiFlags(activity.getWindow(), 0, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void fullscreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setUiFlags(window, View.SYSTEM_UI_FLAG_FULLSCREEN, 0);
    }

    private static void setUiFlags(Window window, int add, int clear) {
        View decor = window.getDecorView();
        // Other flags are kept; clear is applied after add, so a flag in both ends up cleared.
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | add) & ~clear);
    }
}
