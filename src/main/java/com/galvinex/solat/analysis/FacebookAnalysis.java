package com.galvinex.solat.analysis;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import galvinex.com.common.analysis.IAnalystics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends reported events to Facebook's app-events logger; page and lifecycle calls are counted
 * through the events AnalysticsHelper reports for them, so they do nothing here.
 */
public class FacebookAnalysis implements IAnalystics {
    @Override
    public void config(Context context) {

    }

    @Override
    public void onPageStart(Context context, String pageName) {

    }

    @Override
    public void onPageEnd(Context context, String pageName) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void report(Context context, String event) {
        // A logger is made on each call from the given context, so no setup in config is needed.
        AppEventsLogger.newLogger(context).logEvent(event);
    }

    @Override
    public void report(Context context, String event, String key, String label) {
        Bundle bundle = new Bundle();
        // The key and label become the event's only parameter.
        bundle.putString(key, label);
        AppEventsLogger.newLogger(context).logEvent(event, bundle);
    }

    /**
     * The number is sent as the event's value to sum.
     */
    @Override
    public void report(Context context, String event, int label) {
        // The int widens to the double value-to-sum, so 3 is sent as 3.0.
        AppEventsLogger.newLogger(context).logEvent(event, label);
    }

    /**
     * The single value goes under the key "value", as UmengAnalystics does.
     */
    @Override
    public void report(Context context, String event, String label) {
        report(context, event, "value", label);
    }

    @Override
    public void report(Context context, String event, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        // Every pair is copied as a string parameter; the event gets no other parameters.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        AppEventsLogger.newLogger(context).logEvent(event, bundle);
    }
}
