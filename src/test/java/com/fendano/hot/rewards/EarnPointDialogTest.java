/*
 * Tests the earn-points dialog opened from Home's title bar. A tap on earn disables the button and
 * shows progress until the rewarded video ends. The reward takes points from 10 to 20 in
 * preferences, the title bar and the dialog. A failed load re-enables earn with a toast and adds
 * no points.
 */
package com.fendano.hot.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendano.hot.billing.BerrisPreference;
import com.fendano.hot.ui.Home;
import com.futech.vpn.R;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning points with a rewarded video from the dialog that Home's title bar opens. */
@RunWith(RobolectricTestRunner.class)
public class EarnPointDialogTest {
  private ActivityController<Home> controller;
  private Home home;

  @Before
  public void startHome() {
    controller = Robolectric.buildActivity(Home.class).setup();
    home = controller.get();
    idle();
  }

  @After
  public void tearDown() {
    // Cleared after every test so a failed-load setting cannot reach the next one.
    MobileAds.setFailNextLoads(false);
    controller.pause().stop().destroy();
  }

  private static void idle() {
    // Moves the main looper's clock one second on and runs what falls due, so delayed steps of the
    // ad flow finish before the asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private Dialog tapTitleBar() {
    home.findViewById(R.id.title_bar_points).performClick();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void earnAddsRewardToPreferencesTitleBarAndDialog() {
    Dialog dialog = tapTitleBar();
    View root = dialog.getWindow().getDecorView();
    // A fresh preference holds 10 points, so the dialog shows "10" under the earn-points title
    // rather than the insufficient-points one.
    assertEquals("10", text(root, R.id.text_point));
    assertEquals(home.getString(R.string.earn_points), text(root, R.id.earn_points_title));
    View earn = root.findViewById(R.id.btn_earn_points);
    earn.performClick();
    // Checked before idle: the click alone disables earn and shows progress while the video is
    // pending.
    assertFalse(earn.isEnabled());
    assertEquals(View.VISIBLE, root.findViewById(R.id.progress_earn_point).getVisibility());

    idle();
    BerrisPreference preference = new BerrisPreference(home);
    // One reward adds 10, taking 10 to 20, and the watch time is recorded.
    assertEquals(20, preference.getPoints());
    assertTrue(preference.getLastRewardVideoWatchTime() > 0);
    assertEquals("20", text(home.getWindow().getDecorView(), R.id.title_bar_points_tv));
    assertEquals("20", text(root, R.id.text_point));
    assertTrue(earn.isEnabled());
    assertEquals(View.GONE, root.findViewById(R.id.progress_earn_point).getVisibility());
    // Without a callback the dialog stays open after earning.
    assertTrue(dialog.isShowing());
  }

  @Test
  public void earnWithCallbackClosesDialogThenRunsCallback() {
    boolean[] closedWhenRun = {false};
    EarnPointDialog[] dialog = new EarnPointDialog[1];
    // Arrays let the lambda reach the dialog and record its state; the callback must find the
    // dialog already dismissed.
    dialog[0] = new EarnPointDialog(home, "Home").setPointsEarnedCallback(() -> {
      closedWhenRun[0] = !dialog[0].isShowing();
      return Unit.INSTANCE;
    });
    dialog[0].show();
    dialog[0].findViewById(R.id.btn_earn_points).performClick();
    idle();
    assertTrue(closedWhenRun[0]);
    assertEquals(20, new BerrisPreference(home).getPoints());
  }

  @Test
  public void failedLoadReenablesEarnAndToasts() {
    // Zero points are stored directly, so the dialog opens with the insufficient-points title.
    new BerrisPreference(home).getSp().edit().putInt("points", 0).commit();
    MobileAds.setFailNextLoads(true);
    Dialog dialog = tapTitleBar();
    View root = dialog.getWindow().getDecorView();
    assertEquals(home.getString(R.string.title_insufficient_points), text(root, R.id.earn_points_title));
    View earn = root.findViewById(R.id.btn_earn_points);
    earn.performClick();
    idle();
    assertTrue(earn.isEnabled());
    assertEquals(View.GONE, root.findViewById(R.id.progress_earn_point).getVisibility());
    assertEquals(home.getString(R.string.fail_to_load_video), ShadowToast.getTextOfLatestToast());
    // Points stay at 0 and the dialog stays open after the failed load.
    assertEquals(0, new BerrisPreference(home).getPoints());
    assertTrue(dialog.isShowing());
  }
}
