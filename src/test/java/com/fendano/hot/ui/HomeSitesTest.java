package com.fendano.hot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendano.hot.activity.TerminalActivity;
import com.fendano.hot.billing.BerrisPreference;
import com.fendano.hot.rewards.EarnPointDialog;
import com.futech.vpn.R;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home's site grid: a tap on a site spends a point and opens it in the app's browser. A common
 * phone's screen: on Robolectric's default 470dp-high one the ad banner leaves the grid no room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeSitesTest {

  @Test
  public void tapOnSiteSpendsPointAndOpensItInTheBrowser() {
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    idle(Duration.ZERO);

    tapSite(home, 1);
    idle(Duration.ZERO);

    assertEquals("9", ((TextView) home.findViewById(R.id.title_bar_points_tv)).getText().toString());
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(TerminalActivity.class.getName(), started.getComponent().getClassName());
    TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, started).setup().get();
    idle(Duration.ZERO);
    WebView web = terminal.findViewById(R.id.webView);
    assertEquals("https://facebook.com", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void withoutPointsStopsVpnAndEarnedPointsPayForTheVisit() {
    new BerrisPreference(RuntimeEnvironment.getApplication()).getSp().edit().putInt("points", 0).commit();
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    Core.startService();
    idle(Duration.ZERO);

    tapSite(home, 0);
    idle(Duration.ZERO);

    assertEquals(BaseService.State.Stopped, Core.getState());
    assertEquals(null, shadowOf(home).getNextStartedActivity());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof EarnPointDialog && dialog.isShowing());

    dialog.findViewById(R.id.btn_earn_points).performClick();
    idle(Duration.ofSeconds(1));

    assertFalse(dialog.isShowing());
    assertEquals(9, home.getPreference().getPoints());
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(TerminalActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("https://google.com", started.getStringExtra("url"));
  }

  /** A finger down and up on the grid row's centre, as a user's tap reaches the RecyclerView. */
  private static void tapSite(Home home, int index) {
    RecyclerView grid = home.findViewById(R.id.recyclerView);
    View row = grid.getChildAt(index);
    float x = row.getLeft() + row.getWidth() / 2f;
    float y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  private static void idle(Duration time) {
    shadowOf(Looper.getMainLooper()).idleFor(time);
  }
}
