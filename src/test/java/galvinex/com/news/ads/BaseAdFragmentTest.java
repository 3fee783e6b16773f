package galvinex.com.news.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.fendano.hot.ui.Home;
import com.futech.vpn.R;
import com.galvinex.solat.ads.AdType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's banner: hidden until an agent of the fb, fbb, ad chain loads, a failing agent handing over to the next. */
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

  @Test
  public void bannerStaysHiddenWhenEveryAgentFails() {
    AdSettings.setFailNextLoads(true);
    MobileAds.setFailNextLoads(true);
    assertEquals(View.GONE, homeBanner().getVisibility());
  }
}
