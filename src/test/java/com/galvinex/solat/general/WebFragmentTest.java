package com.galvinex.solat.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fendano.hot.activity.TerminalActivity;
import com.futech.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's browser: WebFragment in BaseTerminalActivity's TerminalActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

  @Test
  public void nonHttpLinkInPopupIsHandedOffAndPopupClosed() throws Exception {
    TerminalActivity terminal = open("https://example.com");
    WebView page = terminal.findViewById(R.id.webView);
    ViewGroup frame = (ViewGroup) page.getParent();
    WebView popup = openWindow(page);
    assertSame(popup, frame.getChildAt(1));

    assertFalse(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://example.com/next"));
    assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "market://details?id=x"));

    Intent handed = shadowOf(terminal).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, handed.getAction());
    assertEquals("market://details?id=x", handed.getDataString());
    assertEquals(1, frame.getChildCount());
  }

  @Test
  public void closingWindowRemovesEveryViewAboveThePage() throws Exception {
    TerminalActivity terminal = open("https://example.com");
    WebView page = terminal.findViewById(R.id.webView);
    ViewGroup frame = (ViewGroup) page.getParent();
    WebView inner = openWindow(openWindow(page));
    assertEquals(3, frame.getChildCount());

    shadowOf(inner).getWebChromeClient().onCloseWindow(inner);

    assertEquals(1, frame.getChildCount());
    assertSame(page, frame.getChildAt(0));
  }

  @Test
  public void homeButtonOnLastFragmentFinishes() throws Exception {
    TerminalActivity terminal = open("https://example.com");

    shadowOf(terminal).clickMenuItem(android.R.id.home);

    assertTrue(terminal.isFinishing());
  }

  @Test
  public void viewLinkWithoutThemeOpensItsFragment() {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://terminal?fragment=" + WebFragment.class.getName()))
        .setClass(RuntimeEnvironment.getApplication(), TerminalActivity.class);
    TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, link).setup().get();
    assertTrue(terminal.getSupportFragmentManager().findFragmentById(R.id.terminal_place_holder) instanceof WebFragment);
    assertFalse(terminal.isFinishing());
  }

  @Test
  public void linkNamingNoFragmentClosesTheScreen() {
    for (String name : new String[] {"java.lang.Object", "no.such.Fragment"}) {
      Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://terminal?theme=0&fragment=" + name))
          .setClass(RuntimeEnvironment.getApplication(), TerminalActivity.class);
      assertTrue(name, Robolectric.buildActivity(TerminalActivity.class, link).setup().get().isFinishing());
    }
  }

  private static TerminalActivity open(String url) throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    WebFragment.Companion.start(host, url);
    TerminalActivity terminal = Robolectric.buildActivity(
        TerminalActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return terminal;
  }

  /** The page asks for a new window, as window.open does; returns the WebView the app gave it. */
  private static WebView openWindow(WebView from) {
    WebView.WebViewTransport transport = from.new WebViewTransport();
    Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
    assertTrue(shadowOf(from).getWebChromeClient().onCreateWindow(from, false, true, message));
    shadowOf(Looper.getMainLooper()).idle();
    return transport.getWebView();
  }
}
