package com.fendano.hot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.galvinex.solat.parytime.alarm.XActivity;
import com.galvinex.solat.storage.GeneralStorage;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/** SplashActivity's first-run install source (Install Referrer) and the popup alarm it sets. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

  /** A Play Store whose referrer service answers with this referrer. */
  private void playStoreAnswers(String referrer) {
    String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    ComponentName service = new ComponentName("com.android.vending",
        "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    PackageInfo store = new PackageInfo();
    store.packageName = service.getPackageName();
    store.versionCode = 80837300;
    shadowOf(app.getPackageManager()).installPackage(store);
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
    shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(action).setComponent(service), service, new IGetInstallReferrerService.Stub() {
          @Override
          public Bundle c(Bundle request) {
            Bundle answer = new Bundle();
            answer.putString("install_referrer", referrer);
            return answer;
          }
        });
  }

  private GeneralStorage startSplash() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return new GeneralStorage(app);
  }

  /** Checks the alarm is due delayMs from now and starts XActivity from the given place. */
  private void assertPopupAlarm(long delayMs, String from) {
    ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    assertEquals(delayMs, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
    alarms.fireAlarm(alarm);
    Intent popup = shadowOf(app).getNextStartedActivity();
    assertEquals(XActivity.class.getName(), popup.getComponent().getClassName());
    assertEquals(from, popup.getStringExtra(XActivity.EXTRA_FROM));
  }

  @Test
  public void organicPlayInstallIsStoredAs0() {
    playStoreAnswers("utm_source=google-play&utm_medium=organic");
    assertEquals(0, startSplash().getInt("installed_from", -1));
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void adsplayloadInstallIsStoredAs1AndSetsTheInitAlarm() {
    playStoreAnswers("adsplayload_campaign");
    assertEquals(1, startSplash().getInt("installed_from", -1));
    assertTrue(ShadowLog.getLogsForTag("AnalysticsHelper").stream()
        .anyMatch(l -> l.msg.equals("report: XActivityReports, setAlarmOnInitialization")));
    assertPopupAlarm(5 * 60000L, "init"); // xad_init_gap_in_minutes
  }

  @Test
  public void otherInstallIsStoredAs3() {
    playStoreAnswers("utm_source=facebook");
    assertEquals(3, startSplash().getInt("installed_from", -1));
  }

  @Test
  public void withoutPlayStoreNothingIsStoredAndTheNextRunSetsThePopupAlarm() {
    assertEquals(-1, startSplash().getInt("installed_from", -1));
    assertNull(alarms.peekNextScheduledAlarm());

    startSplash();
    assertPopupAlarm(60 * 60000L, "splash"); // xad_gap_in_minutes
  }
}
