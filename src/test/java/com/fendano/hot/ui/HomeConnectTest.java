/*
 * Drives Home's connect button and the VPN core, and checks the status, the views and which
 * interstitial is shown. reset runs before and after each test, clearing ad-load failure switches,
 * remote-config values, the cached interstitial and the core's state. connect taps the button and
 * advances one second. Tests cover a preloaded ad, no ad, hand-over between ad sources, an ad
 * cached by one Home for the next, release on destroy, the display gap and service-reported
 * states.
 */
package com.fendano.hot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.futech.vpn.R;
import com.galvinex.solat.ads.AdType;
import com.galvinex.solat.storage.GeneralStorage;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import galvinex.com.common.analysis.RemoteConfig;
import galvinex.com.news.ads.AbsInterstitialAd;

import galvinex.com.news.ads.BaseAdFragment;
import galvinex.com.news.ads.ie.IEAdCaches;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home's connect toggle, the interstitial rules it runs on Connected, and the VPN service's states. */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {
  /**
   * The ad type whose cache slot the tests clear and read.
   */
  private static final int INTERSTITIAL = AdType.Companion.getAD_UNIVERSAL_INTERSTITIAL();

  /** The stand-ins' switches, the VPN state and the ad cache are process-wide: each test starts afresh. */
  @Before
  @After
  public void reset() throws Exception {
    AdSettings.setFailNextLoads(false);
    MobileAds.setFailNextLoads(false);
    serve(Collections.emptyMap());
    FirebaseRemoteConfig.setTestServerValues(null);
    // Empties the slot a destroyed Home may fill, so one test's ad cannot be shown in the next.
    IEAdCaches.getInstance().clear(INTERSTITIAL);
    // Core.state is static, so it is put back to Idle by reflection around each test.
    field(Core.class, "state").set(null, BaseService.State.Idle);
  }

  /** Lets the app fetch and activate these remote-config values. */
  private static void serve(Map<String, String> values) {
    FirebaseRemoteConfig.setTestServerValues(values);
    new RemoteConfig().init();
    idleFor(0);
  }

  private static void idleFor(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  private static String status(Home home) {
    return ((TextView) home.findViewById(R.id.status_text)).getText().toString();
  }

  /** Taps connect and lets the test build's one second of Connecting pass. */
  private static Home connect(Home home) {
    home.findViewById(R.id.btn_connect).performClick();
    idleFor(1);
    return home;
  }

  @Test
  public void connectShowsPreloadedAdThenConnected() {
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    // Tapped without idle first, to see Connecting and the spinner before the second passes.
    home.findViewById(R.id.btn_connect).performClick();
    assertEquals("Connecting", status(home));
    assertEquals(View.VISIBLE, home.findViewById(R.id.spin_kit).getVisibility());

    idleFor(1);
    assertTrue(home.isAdDisplayed());
    assertEquals("Connected", status(home));
    assertEquals(View.GONE, home.findViewById(R.id.spin_kit).getVisibility());
    assertEquals(View.VISIBLE, home.findViewById(R.id.background_button_connected).getVisibility());
    BaseAdFragment banner = (BaseAdFragment) home.getSupportFragmentManager().findFragmentById(R.id.ad_place_holder);
    assertEquals(AdType.Companion.getAD_HOMEPAGE_BANNER_VPN(), banner.getAdType());
  }

  @Test
  public void connectedWhenNoAdLoads() {
    // Both ad sources fail, yet connecting must still end in Connected, with no ad shown.
    AdSettings.setFailNextLoads(true);
    MobileAds.setFailNextLoads(true);
    Home home = connect(Robolectric.buildActivity(Home.class).setup().get());
    assertFalse(home.isAdDisplayed());
    assertEquals("Connected", status(home));
  }

  @Test
  public void failedFacebookInterstitialHandsOverToAdmob() {
    // Only the Facebook load fails; an ad is still shown, so the other source filled in.
    AdSettings.setFailNextLoads(true);
    Home home = connect(Robolectric.buildActivity(Home.class).setup().get());
    assertTrue(home.isAdDisplayed());
    assertEquals("Connected", status(home));
  }

  @Test
  public void undisplayedAdIsCachedForNextHome() {
    ActivityController<Home> first = Robolectric.buildActivity(Home.class).setup();
    // This Home loads an ad and is destroyed without showing it; with both sources failing
    // afterwards, the next Home can only show the cached one.
    first.pause().stop().destroy();
    AdSettings.setFailNextLoads(true);
    MobileAds.setFailNextLoads(true);
    Home home = connect(Robolectric.buildActivity(Home.class).setup().get());
    assertTrue(home.isAdDisplayed());
    assertEquals("Connected", status(home));
  }

  @Test
  public void connectedWhenTheAfterConnectAdFailsToLoad() {
    // With load_ad_after_connected on and every load failing, the status must still reach
    // Connected.
    serve(Collections.singletonMap("load_ad_after_connected", "true"));
    AdSettings.setFailNextLoads(true);
    MobileAds.setFailNextLoads(true);
    Home home = connect(Robolectric.buildActivity(Home.class).setup().get());
    assertEquals("Connected", status(home));
  }

  @Test
  public void cachedAdShownByTheNextHomeIsReleasedWithIt() throws Exception {
    Robolectric.buildActivity(Home.class).setup().pause().stop().destroy();
    // Read from the slot the destroyed first Home filled, before the next Home starts.
    AbsInterstitialAd cached = IEAdCaches.getInstance().getCachedRequest(INTERSTITIAL);
    ActivityController<Home> next = Robolectric.buildActivity(Home.class).setup();
    assertTrue(connect(next.get()).isAdDisplayed());
    next.pause().stop().destroy();
    assertNull(field(cached.getClass(), "eventListener").get(cached)); // no hold on the destroyed Home
  }

  @Test
  public void destroyedHomeLetsGoOfTheVpnService() throws Exception {
    ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
    Object connection = field(Home.class, "connection").get(controller.get());
    controller.pause().stop().destroy();
    // ShadowsocksConnection's static connected list must no longer hold Home's connection after
    // destroy.
    assertFalse(((List<?>) field(ShadowsocksConnection.class, "connected").get(null)).contains(connection));
  }

  private static Field field(Class<?> type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  @Test
  public void secondAdWithinGapIsNotShown() {
    Home home = connect(Robolectric.buildActivity(Home.class).setup().get());
    List<Boolean> shown = new ArrayList<>();
    // Right after connect's ad the gap has not passed, so this request reports false.
    home.loadInterstitialAd(INTERSTITIAL, true, ok -> { shown.add(ok); return Unit.INSTANCE; });
    idleFor(0);
    // The app reads the wall clock, which Robolectric does not move: the last display is put a minute back.
    new GeneralStorage(home).setLastDisplayedInterstitial(INTERSTITIAL, System.currentTimeMillis() - 60_000);
    // With the last display a minute old, the same request now shows, so the gap in force here is
    // at most one minute.
    home.loadInterstitialAd(INTERSTITIAL, true, ok -> { shown.add(ok); return Unit.INSTANCE; });
    idleFor(0);
    assertEquals(List.of(false, true), shown);
  }

  @Test
  public void statesHeardFromVpnServiceReachStatus() {
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    // Starting and stopping the core directly, without the button, must still reach Home's status
    // text.
    Core.startService();
    idleFor(0);
    assertEquals("Connected", status(home));
    Core.stopService();
    idleFor(0);
    assertEquals("Stopped", status(home));
  }
}
