// Stand-in for Firebase Remote Config: values come from the defaults XML resource
// (<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>), typed getters give ""/false/0 for
// absent keys. fetch finds no server and fails, unless a test stood one up with setTestServerValues: then fetch
// succeeds and activateFetched makes those values win over the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Map<String, String> server;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Test hook: values that a fetch will find on the server; null means no server. */
    public static void setTestServerValues(Map<String, String> values) {
        server = values;
    }

    /** With no fetch cache kept, the settings change nothing. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces the defaults with the entries of the XML resource (read through the default FirebaseApp). */
    public void setDefaults(int resourceId) {
        defaults.clear();
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(resourceId)) {
            String key = null, value = null;
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG && "key".equals(xml.getName())) key = xml.nextText();
                else if (e == XmlPullParser.START_TAG && "value".equals(xml.getName())) value = xml.nextText();
                else if (e == XmlPullParser.END_TAG && "entry".equals(xml.getName()) && key != null) {
                    defaults.put(key, value == null ? "" : value);
                    key = value = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad remote config defaults", e);
        }
    }

    /** The cache age is moot: every fetch asks the server. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        if (server == null) return Tasks.forException(new IOException("no remote config server"));
        fetched = new HashMap<>(server);
        return Tasks.forResult(null);
    }

    /** The fetched set replaces the active one; false when nothing was fetched. */
    public boolean activateFetched() {
        if (fetched == null) return false;
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case gives true here; Firebase also accepts 1, t, yes, y and on.
        return Boolean.parseBoolean(getString(key).trim());
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
