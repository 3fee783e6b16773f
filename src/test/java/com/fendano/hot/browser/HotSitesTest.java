/*
 * Tests HotSites.getSites against remote-config values served through FirebaseRemoteConfig's test
 * server and taken in by RemoteConfig.init. The hot_sites JSON array gives the list in order, and
 * install source 1 switches to hot_sites_illegal. One malformed element makes the whole list fall
 * back to the built-in three sites. names flattens the result to "name url" strings for
 * comparison.
 */
package com.fendano.hot.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galvinex.solat.storage.GeneralStorage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import galvinex.com.common.analysis.RemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot sites list: from remote config by install source, else the built-in one. */
@RunWith(RobolectricTestRunner.class)
public class HotSitesTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @After
  public void dropServer() {
    // An empty map is served, then the server is cleared, so the next test does not read this
    // test's values.
    serve(Collections.<String, String>emptyMap());
    FirebaseRemoteConfig.setTestServerValues(null);
  }

  @Test
  public void remoteArrayGivesTheSites() {
    serve(Collections.singletonMap("hot_sites",
        "[{\"name\":\"Wiki\",\"url\":\"https://wikipedia.org\"},{\"name\":\"News\",\"url\":\"https://news.org\"}]"));

    assertEquals("[Wiki https://wikipedia.org, News https://news.org]", names(HotSites.Companion.getSites(context)));
  }

  @Test
  public void installFromAdsReadsTheAdsList() {
    Map<String, String> values = new HashMap<>();
    values.put("hot_sites", "[{\"name\":\"Wiki\",\"url\":\"https://wikipedia.org\"}]");
    values.put("hot_sites_illegal", "[{\"name\":\"Ads\",\"url\":\"https://ads.org\"}]");
    serve(values);
    // Install source 1 alone changes which key is read; hot_sites is served too and must be
    // ignored.
    new GeneralStorage(context).setInstalledFrom(1);

    assertEquals("[Ads https://ads.org]", names(HotSites.Companion.getSites(context)));
  }

  @Test
  public void badItemFallsBackToBuiltInList() {
    // The number 5 is not a site object, so the whole array is dropped, not just that item.
    serve(Collections.singletonMap("hot_sites", "[{\"name\":\"Wiki\",\"url\":\"https://wikipedia.org\"}, 5]"));

    assertEquals("[Google https://google.com, Facebook https://facebook.com, Twitter https://twitter.com]",
        names(HotSites.Companion.getSites(context)));
  }

  /** Stands up a remote-config server with these values and lets the app fetch and activate them. */
  private static void serve(Map<String, String> values) {
    FirebaseRemoteConfig.setTestServerValues(values);
    new RemoteConfig().init();
    // Runs the main-looper work that init queued, so the values are in place before the test reads
    // them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String names(List<Website> sites) {
    List<String> out = new ArrayList<>();
    for (Website site : sites) {
      out.add(site.getName() + " " + site.getUrl());
    }
    return out.toString();
  }
}
