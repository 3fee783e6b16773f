package com.galvinex.solat.common;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fendano.hot.ui.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The loading dialog that every screen of the app can show and hide. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

  @Test
  public void progressShowsAgainAfterItWasHidden() {
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    home.showProgressBar();
    Dialog first = ShadowDialog.getLatestDialog();
    home.hideProgressBar();

    home.showProgressBar();
    Dialog second = ShadowDialog.getLatestDialog();
    assertNotSame(first, second);
    assertTrue(second.isShowing());
  }
}
