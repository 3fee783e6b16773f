package galvinex.com.news.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.AdSettings;
import com.fendano.hot.ui.Home;
import com.futech.vpn.R;
import com.galvinex.solat.ads.AdType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's banner: hidden until an agent of the fb, fbb, ad chain loads, a failing agent handing over to the next;
 * reported displayed once it is seen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdFragmentTest {

  @After
  public void reset() {
    AdSettings.setFailNextLoads(false);
    MobileAds.setFailNextLoads(false);
  }

  private static View homeBanner() {
    Home home = Robolectric.buildActivity(Home.class).setup().get();
    BaseAdFragment banner = (BaseAdFragment) home.getSupportFragmentManager().findFragmentById(R.id.ad_place_holder);
    assertEquals(AdType.Companion.getAD_HOMEPAGE_BANNER(), banner.getAdType());
    return banner.getView();
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test
  public void bannerShowsLoadedAdTexts() {
    View view = homeBanner();
    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals("Test ad", text(view, R.id.feed_item_title));
    assertEquals("A plain test advertisement.", text(view, R.id.feed_item_desc));
    assertEquals("Install", text(view, R.id.feed_item_cta));
    assertEquals(View.VISIBLE, view.findViewById(R.id.feed_item_cta).getVisibility());
  }

  @Test
  public void failedFacebookAgentsHandOverToAdmob() {
    AdSettings.setFailNextLoads(true);
    View view = homeBanner();
    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals(View.GONE, view.findViewById(R.id.nativeAdContainer).getVisibility());
    assertTrue(((ViewGroup) view.findViewById(R.id.feed_item_banner)).getChildAt(0) instanceof AdView);
  }

  /** Notes when the fragment reports its ad as displayed. */
  public static class WatchedAd extends BaseAdFragment {
    boolean displayed;

    @Override
    public void onAdDisplayed() {
      displayed = true;
    }
  }

  @Test
  public void adInAHiddenSlotIsReportedOnlyOnceShown() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    FrameLayout slot = new FrameLayout(host);
    slot.setId(View.generateViewId());
    slot.setVisibility(View.GONE);
    host.setContentView(slot);
    WatchedAd ad = new WatchedAd();
    Bundle args = new Bundle();
    args.putInt("adType", AdType.Companion.getAD_HOMEPAGE_BANNER());
    ad.setArguments(args);
    host.getSupportFragmentManager().beginTransaction().add(slot.getId(), ad).commitNow();
    shadowOf(Looper.getMainLooper()).idle();

    scrolled(slot);
    assertFalse(ad.displayed);
    slot.setVisibility(View.VISIBLE);
    shadowOf(Looper.getMainLooper()).idle();
    scrolled(slot);
    assertTrue(ad.displayed);
  }

  /** What the window does after a scroll: tells the scroll listeners. */
  private static void scrolled(View view) throws Exception {
    Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
    dispatch.setAccessible(true);
    dispatch.invoke(view.getViewTreeObserver());
  }

  @Test
  public void bannerStaysHiddenWhenEveryAgentFails() {
    AdSettings.setFailNextLoads(true);
    MobileAds.setFailNextLoads(true);
    assertEquals(View.GONE, homeBanner().getVisibility());
  }
}
