package com.galvinex.solat.parytime.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The popup the alarm opens: it shows the X interstitial and finishes when the ad closes or fails. */
@RunWith(RobolectricTestRunner.class)
public class XActivityTest {

  @After
  public void loadAgain() {
    failLoads(false);
  }

  private static void failLoads(boolean fail) {
    AdSettings.setFailNextLoads(fail);
    MobileAds.setFailNextLoads(fail);
  }

  /** The popup as the alarm starts it (see XActivity.setAlarm). */
  private static ActivityController<XActivity> popup() {
    Intent alarm = new Intent(RuntimeEnvironment.getApplication(), XActivity.class)
        .putExtra(XActivity.EXTRA_FROM, "splash");
    return Robolectric.buildActivity(XActivity.class, alarm);
  }

  /** Lets the ad answers run and counts the popups that displayed their ad. */
  private static long displays() {
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowLog.getLogsForTag("AnalysticsHelper").stream()
        .filter(l -> l.msg.equals("report: XActivityReports, splash:display")).count();
  }

  @Test
  public void showsTheXAdAndFinishesWhenItCloses() {
    XActivity x = popup().setup().get();
    assertEquals(1, displays());
    assertTrue(x.isFinishing());
  }

  @Test
  public void finishesWhenTheAdFailsAndTheNextPopupStillShowsItsAd() {
    failLoads(true);
    ActivityController<XActivity> failed = popup().setup();
    assertEquals(0, displays());
    assertTrue(failed.get().isFinishing());
    failed.pause().stop().destroy();

    failLoads(false);
    popup().setup();
    assertEquals(1, displays());
  }

  @Test
  public void aPopupLeftWhileLoadingWhoseLoadThenFailsDoesNotBlockTheNext() {
    failLoads(true);
    popup().create().destroy(); // Back before the ad answers
    displays();

    failLoads(false);
    popup().setup();
    assertEquals(1, displays());
  }
}
