package com.fendano.hot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.futech.vpn.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, one second of splash, then
 * Home. Also the README's start command: it prints what Home shows and, with -Dscreenshot=FILE,
 * writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

  @Test
  public void launcherHandsOverToHome() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(Home.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    Home home = Robolectric.buildActivity(Home.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    String status = ((TextView) home.findViewById(R.id.status_text)).getText().toString();
    assertEquals("Idle", status);

    StringBuilder sites = new StringBuilder();
    RecyclerView grid = home.findViewById(R.id.recyclerView);
    for (int i = 0; i < grid.getChildCount(); i++) {
      sites.append(i == 0 ? "" : ", ")
          .append(((TextView) grid.getChildAt(i).findViewById(R.id.website_button)).getText());
    }
    System.out.println("Home status: " + status);
    System.out.println("Home points: " + ((TextView) home.findViewById(R.id.title_bar_points_tv)).getText());
    System.out.println("Home sites: " + sites);

    String screenshot = System.getProperty("screenshot");
    if (screenshot != null) {
      View screen = home.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      try (OutputStream out = new FileOutputStream(screenshot)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screen: " + screenshot);
    }
  }
}
