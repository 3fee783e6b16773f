/*
 * Builds explicit intents that open the splash activity or the azan notification activity by class
 * name within the app's own package. Each splash intent carries a "from" source string, usually
 * one of the FROM_ or TO_ constants. It also carries either a theme and an optional fragment class
 * name, or an action string.
 */
package com.galvinex.solat.splash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SplashFactory {
    public static final String FROM_AZAN_POPUP = "azan.popup";
    public static final String FROM_AZAN_SPLASH = "azan.splash";
    public static final String FROM_AZAN_VIEW_POPUP = "azan.view.popup";
    public static final String FROM_AZAN_NOTIFICATION = "azan.notification";
    public static final String FROM_DISABLE_NOTIFICATION = "azan.disable.notification";
    public static final String TO_AZAN_VIEW_POPUP = "to.azan.view.popup";

    /**
     * Carries no data, so its type alone is the signal.
     */
    public static class SplashFinishEvent{}
    public static void splash(Context context, String from){
        // Passes no fragment and theme 0, so the intent has no "fragment" extra.
        context.startActivity(getIntent(context, from, null, 0));
    }

    public static Intent getIntent(Context context, String from, Class fragment, int theme){
        Intent intent = new Intent();
        // The target is named by a string, so renaming or moving that activity class is not caught
        // at compile time, and startActivity then throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(context.getPackageName(), "mpbmus.com.mplus.splash.SplashActivity"));
        intent.putExtra("from", from);
        intent.putExtra("theme", theme);
        if (fragment != null)
            intent.putExtra("fragment", fragment.getName());
        return intent;
    }

    public static void splash(Context context, String from, String action){
        Intent intent = getIntent(context, from, action);
        context.startActivity(intent);
    }

    public static Intent getMuteNotificationIntent(Context context){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),"com.galvinex.solat.parytime.AzanNotificationActivity"));
        return intent;
    }

    public static Intent getIntent(Context context, String from, String action){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "mpbmus.com.mplus.splash.SplashActivity"));
        intent.putExtra("from", from);
        // This form sets no theme extra, so the receiver sees whatever default it reads.
        intent.putExtra("action", action);
        return intent;
    }
}
