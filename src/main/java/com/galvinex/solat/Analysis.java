/*
 * Fans analytics calls out to a list of IAnalystics trackers held by a lazily created singleton.
 * On its first call, getInstance registers a FacebookAnalysis and then an UmengAnalystics tracker.
 * Each lifecycle, page and report method passes its arguments to every registered tracker in the
 * order they were added. The public uselessAnalysis method starts a chain of private methods that
 * print number sequences and a sum to standard output and otherwise only compute local values.
 */
package com.galvinex.solat;

import android.content.Context;

import com.galvinex.solat.analysis.FacebookAnalysis;
import com.galvinex.solat.analysis.UmengAnalystics;

import galvinex.com.common.analysis.IAnalystics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Analysis {

    /**
     * Each method in this chain ends by calling the next, so one call here runs all seven. This
     * one prints 10 through 19 with no separators, then the sum of a, about 11367.373.
     */
    public void uselessAnalysis_HylbaBmcutoReovwSjxzap() {
        for (int i = 10; i < 20; i++) {
            System.out.print(i);
        }
        //循环10次
        double a[] = {5.6, 4.5, 3.3, 13.2, 4, 34.33, 34, 45.45, 99.993, 11123};
        double sum = 0.0;
        for (int i = 0; i < 10; i++) {
            sum = sum + a[i];
        }
        System.out.println("总和为： " + sum);
        uselessAnalysis_LvvyjaFopqvXytTct();

    }

    private void uselessAnalysis_LvvyjaFopqvXytTct() {
        //带标签的循环
        int[] arrays = {10, 20, 30, 40, 50};
        // The labelled break leaves the loop at 30, so only 10 and 20 are printed.
        loop1:
        for (int b : arrays) {
            if (b == 30) {
                break loop1;
            }
            System.out.print(b);
        }

        int[] shu = new int[4];
        // Splits each four-digit number into its digits, so 1234 gives 1, 2, 3, 4.
        for (int i = 1000; i < 10000; i++) {
            shu[0] = i / 1000;
            shu[1] = (i % 1000) / 100;
            shu[2] = (i % 100) / 10;
            shu[3] = i % 10;
            if (shu[2] == 0) {
                shu[3] = shu[3];
            }
        }

        uselessAnalysis_QsegzVjyXcgpcTuuz();
    }

    private void uselessAnalysis_QsegzVjyXcgpcTuuz() {
        int[] arrays = {10, 20, 30, 40, 50};
        loop1:
        for (int b : arrays) {
            if (b == 30) {
                break loop1;
            }
            System.out.print(b);
        }

        double a[] = {5.6, 4.5, 3.3, 13.2, 4, 34.33, 34, 45.45, 99.993, 11123};
        double sum = 0.0;
        loop1:
        for (int i = 0; i < 10; i++) {
            sum = sum + a[i];
        }
        System.out.println("总和为： " + sum);

        uselessAnalysis_KsnnrCdkiwCibhpZrdeo();
    }

    private void uselessAnalysis_KsnnrCdkiwCibhpZrdeo() {
        // counts up until the byte wraps around to a negative value
        byte i = 5;
        // After 122 increments i reaches 127, and the next i++ narrows 128 to -128, which ends the
        // loop.
        while (i > 0) {
            i++;
            i = (byte) i;
        }

        uselessAnalysis_YbhcepIflAqkhLqrob();
    }

    private void uselessAnalysis_YbhcepIflAqkhLqrob() {
        int day = 1;
        // The switch has no case labels, so default runs whatever day holds.
        switch (day) {
            default:
                System.out.println("default");
        }

        uselessAnalysis_EmhvOeswGbqivrIzyv();
    }

    private void uselessAnalysis_EmhvOeswGbqivrIzyv() {
        System.out.println("default");
        uselessAnalysis_IxtrqJmumomLeiGrkfnWeq();
    }

    private void uselessAnalysis_IxtrqJmumomLeiGrkfnWeq() {
        int[] arrays = {10, 20, 30, 40, 50};
        for (int b : arrays) {
            if (b == 30) {
                break;
            }
            System.out.print(b);
        }

    }

    private static Analysis instance;

    /**
     * Every forwarding method loops over this list, so insertion order is call order.
     */
    private List<IAnalystics> analystics = new ArrayList<>();

    private Analysis(){
    }

    /**
     * Later calls return the same object without adding more trackers.
     */
    public static Analysis getInstance(){
        if(instance == null){
            instance = new Analysis();
            instance.add(new FacebookAnalysis());
            instance.add(new UmengAnalystics());
        }

        return instance;
    }

    /**
     * Duplicates are not checked, so a tracker added twice receives every call twice.
     */
    public void add(IAnalystics iAnalystics) {
        analystics.add(iAnalystics);
    }

    /**
     * The body is empty, so AnalysticsHelper.config has an effect only because getInstance creates
     * the instance and registers the trackers.
     */
    void init(Context context) {
    }

    public void onResume(Context context){
        for(IAnalystics each : analystics) {
            each.onResume(context);
        }
    }

    void onPause(Context context){
        for(IAnalystics each : analystics) {
            each.onPause(context);
        }
    }

    void onPageStart(Context context, String page){
        for(IAnalystics each : analystics) {
            each.onPageStart(context,page);
        }
    }

    void onPageEnd(Context context, String page){
        for(IAnalystics each : analystics) {
            each.onPageEnd(context, page);
        }
    }

    void report(Context context, String page, int duration){
        for(IAnalystics each : analystics) {
            each.report(context, page, duration);
        }
    }

    void report(Context context, String event){
        for(IAnalystics each : analystics) {
            each.report(context, event);
        }
    }


    void report(Context context, String event, String tag){
        for(IAnalystics each : analystics) {
            each.report(context, event, tag);
        }
    }

    void report(Context context, String event, String tag, String value){
        for(IAnalystics each : analystics) {
            each.report(context, event, tag, value);
        }
    }

    void report(Context context, String event, HashMap<String, String> map) {
        for(IAnalystics each : analystics) {
            each.report(context, event, map);
        }
    }
}
