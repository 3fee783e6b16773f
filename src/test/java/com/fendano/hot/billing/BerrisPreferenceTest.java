/*
 * Tests BerrisPreference on a fresh application. A new preference starts at 10 points,
 * consumePoints returns the balance left and stops at zero, and each of five setters alone makes
 * isPremium true.
 */
package com.fendano.hot.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The points and premium rules that the earn, connect and purchase jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BerrisPreferenceTest {
  private final BerrisPreference preference = new BerrisPreference(RuntimeEnvironment.getApplication());

  @Test
  public void consumePointsNeverGoesBelowZero() {
    assertEquals(10, preference.getPoints());
    // With 1 point stored directly, one consume leaves 0, and a second one stays at 0.
    preference.getSp().edit().putInt("points", 1).commit();
    assertEquals(0, preference.consumePoints());
    assertEquals(0, preference.consumePoints());
    assertEquals(0, preference.getPoints());
  }

  @Test
  public void anyPremiumSourceMakesUserPremium() {
    Runnable[] sources = {
        () -> preference.setPremium(true),
        () -> preference.setPremiumVIP(true),
        () -> preference.setPremiumByInvited(true),
        () -> preference.setPremiumByInviting(true),
        () -> preference.setRedeemSucceed("code"),
    };
    for (Runnable source : sources) {
      // Cleared before each source, so only that one setter can have made the user premium.
      preference.getSp().edit().clear().commit();
      assertFalse(preference.isPremium());
      source.run();
      assertTrue(preference.isPremium());
    }
  }
}
