/*
 * Declares an analytics sink: one-time setup through config, page and lifecycle hooks that bracket
 * visible screens, and report overloads that send a named event alone or with a key/label, an int,
 * a label or a parameter map.
 */
package galvinex.com.common.analysis;

import android.content.Context;

import java.util.HashMap;

public interface IAnalystics {
  void config(Context context);

  void onPageStart(Context context, String pageName);
  void onPageEnd(Context context, String pageName);
  void onResume(Context context);
  void onPause(Context context);

  void report(Context context, String event);
  void report(Context context, String event, String key, String label);
  void report(Context context, String event, int label);
  void report(Context context, String event, String label);
  void report(Context context, String event, HashMap<String, String> params);

}
