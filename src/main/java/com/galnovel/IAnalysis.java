/*
 * Receiver for named events with string parameters and a Context.
 */
package com.galnovel;

import android.content.Context;

import java.util.HashMap;

public interface IAnalysis {

	void report(Context context, String event, HashMap<String, String> params);

}
