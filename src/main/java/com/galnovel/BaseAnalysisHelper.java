/*
 * Forwards analytics events to whichever IAnalysis is stored in the static field, dropping them
 * while it is null; request errors become a RequestError event.
 */
package com.galnovel;

import csu.org.dependency.volley.DefaultApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BaseAnalysisHelper {

	public static IAnalysis analysis;

	public static void report(String event, HashMap<String, String> params) {
		if (analysis != null) {
			analysis.report(DefaultApplication.getInstance(), event, params);
		}
	}

	public static void reportRequestError(String url, String error) {
		HashMap<String, String> params = new HashMap<>();
		if (url != null && url.endsWith("solat/info")) {
			Calendar calendar = Calendar.getInstance();
			int min = calendar.get(Calendar.MINUTE);
			// Rounds down to the ten-minute mark, e.g. minute 37 becomes 30.
			calendar.set(Calendar.MINUTE, min - min % 10);
			// The hh pattern is 12-hour with no AM/PM marker.
			params.put("time", new SimpleDateFormat("hh:mm", Locale.ENGLISH).format(calendar.getTime()));
		}
		params.put("url", url);
		params.put("error", error);
		BaseAnalysisHelper.report("RequestError", params);
	}


}
