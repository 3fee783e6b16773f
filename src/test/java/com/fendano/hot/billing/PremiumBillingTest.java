/*
 * Tests the go-premium button of Home's earn-points dialog and the BillingManager that Home
 * exposes. Results are recorded as "sku:bought" or "sku:code", and PremiumChangeEvent posts are
 * caught on the default EventBus. Without a test purchase, going premium leaves the user free and
 * the dialog open. With "premium_vip" set, the dialog closes and a premium event arrives, and a
 * second purchase of that item is refused at once.
 */
package com.fendano.hot.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fendano.hot.ui.Home;
import com.futech.vpn.R;

import common.billing.bill.PremiumChangeEvent;
import common.billing.bill.PurchaseItem;
import common.billing.bill.PurchaseItemCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Go premium from the earn-points dialog, and billing as screens start it, on the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumBillingTest {
  private ActivityController<Home> controller;
  private Home home;
  private PremiumChangeEvent premiumEvent;
  /**
   * Filled by recorder in the order the callbacks arrive; an error code is written signed, for
   * example premium_single:-11.
   */
  private final List<String> results = new ArrayList<>();
  private final PurchaseItemCallback recorder = new PurchaseItemCallback() {
    @Override
    public void onPurchasesUpdated(PurchaseItem item) {
      results.add(item.skuId + ":bought");
    }

    @Override
    public void onPurchaseCancelled(PurchaseItem item, int errorCode) {
      results.add(item.skuId + ":" + errorCode);
    }
  };

  @Before
  public void register() {
    // Registered before each test so onPremiumChanged can catch any event posted; premiumEvent
    // stays null when none is.
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    // Every test calls startHome, so controller is set by the time this runs.
    controller.pause().stop().destroy();
  }

  private void startHome() {
    controller = Robolectric.buildActivity(Home.class).setup();
    home = controller.get();
    idle();
  }

  @Subscribe
  public void onPremiumChanged(PremiumChangeEvent event) {
    premiumEvent = event;
  }

  private static void idle() {
    // Runs the tasks queued on the main looper, so posted purchase results and dialog changes
    // happen before the asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Dialog goPremium() {
    home.findViewById(R.id.title_bar_points).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_go_premium).performClick();
    idle();
    return dialog;
  }

  @Test
  public void goPremiumUnpaidLeavesUserFree() {
    startHome();
    Dialog dialog = goPremium();
    assertTrue(dialog.isShowing());
    assertFalse(new BerrisPreference(home).isPremium());
    assertNull(premiumEvent);
  }

  @Test
  public void testMarkedPurchaseClosesDialogWithPremiumEvent() {
    BillingClient.setTestPurchase("premium_vip");
    startHome();
    Dialog dialog = goPremium();
    assertFalse(dialog.isShowing());
    assertNotNull(premiumEvent);
    assertTrue(premiumEvent.isPremium());
  }

  @Test
  public void screenStartsBillingKeepsFlagsAndMapsUnpaidFlowToCancel() {
    BerrisPreference preference = new BerrisPreference(RuntimeEnvironment.getApplication());
    // Set before Home starts, to check that starting billing does not reset the VIP flag.
    preference.setPremiumVIP(true);
    startHome();
    assertTrue(preference.isPremiumVIP());
    // The true return only says the flow opened; the -11 result for this sku arrives after idle.
    assertTrue(home.getBillingManager().startPurchase("premium_single", recorder));
    idle();
    assertEquals(Arrays.asList("premium_single:-11"), results);
  }

  @Test
  public void purchaseOfOwnedItemFailsAtOnceWithMappedCode() {
    BillingClient.setTestPurchase("premium_vip");
    startHome();
    BillingManager billing = home.getBillingManager();
    assertTrue(billing.startPurchase("premium_vip", recorder));
    // The first call was accepted, and the second, for the item the first buys, is refused at
    // once, so its -17 is recorded before the queued first result.
    assertFalse(billing.startPurchase("premium_vip", recorder));
    idle();
    assertEquals(Arrays.asList("premium_vip:-17", "premium_vip:bought"), results);
  }
}
