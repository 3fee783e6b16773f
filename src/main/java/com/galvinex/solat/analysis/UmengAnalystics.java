/*
 * Adapts the app's IAnalystics interface to the Umeng MobclickAgent SDK without holding any state.
 * Page start and end become the agent's resume and pause calls. The report overloads turn an event
 * name plus an optional number, string, key/value pair or map into onEvent or onEventValue calls.
 */
package com.galvinex.solat.analysis;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import galvinex.com.common.analysis.IAnalystics;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalystics implements IAnalystics {
    @Override
    public void config(Context context) {

    }

    @Override
    public void onPageStart(Context context, String pageName) {
        // The page name is not passed on; the agent is only told the context is resuming.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void report(Context context, String value) {
        MobclickAgent.onEvent(context, value);
    }

    @Override
    public void report(Context context, String value, int i) {
        // Sends a numeric event with an empty attribute map, so only the name and the integer i
        // are recorded.
        MobclickAgent.onEventValue(context, value, new HashMap<String, String>(), i);
    }

    @Override
    public void report(Context context, String value, String k, String v) {
        HashMap<String, String> map = new HashMap<>();
        map.put(k, v);
        MobclickAgent.onEvent(context, value, map);
    }

    @Override
    public void report(Context context, String value, HashMap<String, String> map) {

    }

    @Override
    public void report(Context context, String value, String v) {
        HashMap<String, String> map = new HashMap<>();
        // A lone string is sent as a one-entry attribute map under the fixed key "value".
        map.put("value", v);
        MobclickAgent.onEvent(context, value, map);
    }

    /**
     * This overload accepts any Map and passes it to the agent as given, but an argument whose
     * static type is HashMap binds to the more specific HashMap overload instead.
     */
    public void report(Context context, String value, Map<String, String> params) {
        MobclickAgent.onEvent(context, value, params);
    }
}
