/*
 * Hosts a single fragment whose class name and theme flags come from the launching Intent, either
 * as extras or as query parameters of a VIEW Uri. onCreate resolves the name and theme, chooses a
 * coordinator or classic layout from THEME_COORDINATE, and creates the fragment by reflection into
 * the placeholder container. After that it binds the toolbar views and applies the theme bits. The
 * static start and getIntent helpers build such intents with FLAG_ACTIVITY_NEW_TASK so they can be
 * launched from a non-activity context. Options menus and the toolbar home button are routed to a
 * target fragment, which is the bottom or the top of the stack depending on whether the hosted
 * fragment implements IBottom.
 */
package galvinex.com.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import common.AppThemeHelper;

import csu.org.dependency.volley.DefaultApplication;

import galvinex.com.common.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * include tool bar
 * include title view
 * include fragment setup
 */

public class BaseTerminalActivity extends BaseSupportActivity {
  /**
   * Both names serve as Intent extra keys and as query parameter names in a VIEW Uri.
   */
  public static final String ARG_FRAGMENT = "fragment";
  public static final String ARG_THEME = "theme";
  /**
   * Each flag is a separate bit, combined with OR; THEME_CLASSIC | THEME_NO_TOOL_BAR is 256 +
   * 1048576 = 1048832, and checkTheme tests each bit on its own.
   */
  public static final int THEME_TOOL_BAR_OVERLAY = 1 << 0;
  public static final int THEME_COORDINATE = 1 << 16;
  public static final int THEME_IMMERSE = 1 << 4;
  public static final int THEME_CLASSIC = 1 << 8;
  public static final int THEME_FULLSCREEN = 1 << 12;
  public static final int THEME_NO_TOOL_BAR = 1 << 20;

  /**
   * Internal status bar modes chosen by applyTheme and consumed only by changeStatusBarStyle.
   */
  private static final int STATUS_BAR_BLACK = 1;
  private static final int STATUS_BAR_THEME = 0;
  private static final int STATUS_BAR_CLASSIC = 2;
  private static final int STATUS_BAR_IMMERSE = 3;

  protected Toolbar mToolbar;
  protected AppBarLayout appBarLayout;
  protected RelativeLayout mTitleBarContentView;
  protected View backgroundView;

  /**
   * Zero means no menu; the value is set when the fragment is created and refreshed on every
   * onPrepareOptionsMenu.
   */
  private int menuId = 0;

  public static Intent getIntent(String fragment, Bundle extra, int theme) {
    Intent intent = getTerminalIntent();
    intent.putExtra(ARG_FRAGMENT, fragment);
    intent.putExtra(ARG_THEME, theme);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // putExtras runs last, so a bundle carrying fragment or theme keys overrides the values set
    // above.
    if (extra != null) {
      intent.putExtras(extra);
    }
    return intent;
  }

  public static Intent getIntent(Class<? extends Fragment> fragment, Bundle extra, int theme) {
    Intent intent = getTerminalIntent();
    intent.putExtra(ARG_FRAGMENT, fragment.getName());
    intent.putExtra(ARG_THEME, theme);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extra != null) {
      intent.putExtras(extra);
    }
    return intent;
  }

  /**
   * Resolves the terminal activity by class name at runtime; if that class cannot be loaded, it
   * falls back to an implicit intent addressed by action string.
   */
  private static Intent getTerminalIntent() {
    try {
      return new Intent(DefaultApplication.getInstance(), Class.forName("com.galvinex.terminal.TerminalActivity"));
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return new Intent("com.ss.aris.terminal");
  }


  public static void start(Context context, Class<? extends Fragment> fragment, Bundle extra, int theme) {
    // A null context is ignored here, while the other start overloads call startActivity on it
    // directly.
    if (context != null) {
      context.startActivity(getIntent(fragment, extra, theme));
    }
  }

  public static void start(Context context, Class<? extends BaseTerminalActivity> activityClass, Class<? extends Fragment> fragment, Bundle extra) {
    // A null theme adds no theme extra, so onCreate falls back to defaultTheme().
    start(context, activityClass, fragment, extra, null);
  }

  public static void start(Context context, Class<? extends BaseTerminalActivity> activityClass, Class<? extends Fragment> fragment, Bundle extra, Integer theme) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtra(ARG_FRAGMENT, fragment.getName());
    if (theme != null) {
      intent.putExtra(ARG_THEME, theme.intValue());
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extra != null) {
      intent.putExtras(extra);
    }
    context.startActivity(intent);
  }

  public static void start(Context context, Class<? extends BaseTerminalActivity> activityClass, String fragment, Bundle extra, Integer theme) {
    Intent intent = new Intent(context, activityClass);
    intent.putExtra(ARG_FRAGMENT, fragment);
    if (theme != null) {
      intent.putExtra(ARG_THEME, theme.intValue());
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extra != null) {
      intent.putExtras(extra);
    }
    context.startActivity(intent);
  }

  /**
   * Launches this base class itself, with no theme extra.
   */
  public static void start(Context context, Class<? extends Fragment> fragment, Bundle extra) {
    start(context, BaseTerminalActivity.class, fragment, extra);
  }

  /**
   * The day color is applied first, then flags are checked in a fixed order, and later matches
   * overwrite mode. For example, THEME_IMMERSE | THEME_FULLSCREEN (16 + 4096) sets IMMERSE and
   * then BLACK, so the status bar is painted black.
   */
  private void applyTheme(int theme) {
    int day_color = ContextCompat.getColor(this, R.color.theme_day);
    if (shouldApplyColorForTheme()) {
      backgroundView.setBackgroundColor(day_color);
    }
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(day_color);
    }


    if (appBarLayout != null) {
      appBarLayout.setBackgroundColor(day_color);
    }
    int mode = STATUS_BAR_THEME;
    if (checkTheme(THEME_NO_TOOL_BAR, theme)) {
      applyNoToolBarTheme();
    }
    if (checkTheme(THEME_CLASSIC, theme)) {
      mode = STATUS_BAR_CLASSIC;
      applyClassicTheme();
    }
    if (checkTheme(THEME_IMMERSE, theme)) {
      mode = STATUS_BAR_IMMERSE;
      applyImmerseTheme();
    }
    if (checkTheme(THEME_FULLSCREEN, theme)) {
      applyFullscreen();
      mode = STATUS_BAR_BLACK;
    }
    if (checkTheme(THEME_TOOL_BAR_OVERLAY, theme)) {
      setToolbarOverlay();
      mode = STATUS_BAR_BLACK;
    }
    changeStatusBarStyle(mode);
  }

  private void applyFullscreen() {
    AppThemeHelper.fullscreen(this);
  }

  /**
   * Immersive mode also collapses the toolbar through hideToolbar.
   */
  private void applyImmerseTheme() {
    AppThemeHelper.immerse(this);
    hideToolbar();
  }

  /**
   * Overrides the day color set just before with the theme color, and picks a white back icon
   * mirrored for right-to-left layouts.
   */
  private void applyClassicTheme() {
    int theme = ContextCompat.getColor(this, R.color.theme);
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(theme);
    }
    if (mToolbar != null) {
      if (getResources().getBoolean(R.bool.is_right_to_left)) {
        mToolbar.setNavigationIcon(R.drawable.icon_back_white_rlt);
      } else {
        mToolbar.setNavigationIcon(R.drawable.icon_back_white);
      }
    }
  }

  /**
   * Every bit of target must be set in source, and a source of 0 never matches; for source 272
   * (IMMERSE | CLASSIC) and target 16, 272 & 16 = 16 is a match.
   */
  private boolean checkTheme(int target, int source) {
    return source != 0 && ((source & target) == target);
  }

  /**
   * Subclass hook; 0 means no flags, which gives the classic layout and the STATUS_BAR_THEME
   * status bar.
   */
  protected int defaultTheme() {
    return 0;
  }

  /**
   * When a subclass returns a non-null name, neither extras nor Uri are read, so the theme stays
   * at defaultTheme().
   */
  protected String getFragmentName(Intent intent) {
    return null;
  }

  /**
   * This is also the view later stored as backgroundView, so fragments and the background color
   * share one container.
   */
  @Override
  protected int setContainerId() {
    return R.id.terminal_place_holder;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String fragmentName;
    Bundle bundle;
    int theme;

    // The content view must be set before any findViewById below, and setup needs the container to
    // exist before it can add the fragment.
    Intent intent = getIntent();
    theme = defaultTheme();
    fragmentName = getFragmentName(intent);
    bundle = intent.getExtras();
    if (fragmentName == null) {
      if (Intent.ACTION_VIEW.equals(intent.getAction())) {
        Uri uri = intent.getData();
        // A VIEW intent without data finishes before any layout is set.
        if (uri == null) {
          finish();
          return;
        }
        try {
          theme = Integer.parseInt(uri.getQueryParameter(ARG_THEME));
        } catch (NumberFormatException e) {
          // a missing or non-numeric theme keeps defaultTheme()
        }
        // A Uri without a fragment parameter gives null here, and Class.forName(null) in setup
        // throws NullPointerException, which is caught there and finishes the activity.
        fragmentName = uri.getQueryParameter(ARG_FRAGMENT);
        uselessBaseTerminalActivity_YueaGodgJyyonaNgxagbMlsau();
      } else {
        // For ordinary launches, a missing theme extra also falls back to defaultTheme().
        theme = intent.getIntExtra(ARG_THEME, defaultTheme());
        fragmentName = intent.getStringExtra(ARG_FRAGMENT);
      }
    }
    log("theme: " + theme);
    if (checkTheme(THEME_COORDINATE, theme)) {
      setContentView(R.layout.activity_terminal);
    } else {
      setContentView(R.layout.activity_terminal_classic);
    }

    backgroundView = findViewById(R.id.terminal_place_holder);
    setup(fragmentName, bundle);

    mTitleBarContentView = findViewById(R.id.terminal_toolbar_content);
    appBarLayout = findViewById(R.id.appbar);
    // The toolbar views are bound after the fragment is started and before applyTheme, which needs
    // them; any of them may be null if the chosen layout lacks that id.
    mToolbar = findViewById(R.id.terminal_toolbar);

    setSupportActionBar(mToolbar);

    applyTheme(theme);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * The fragment needs a public no-argument constructor. It receives the whole Intent extras
   * bundle, fragment and theme keys included, and any listed failure finishes the activity.
   */
  private void setup(String fragment, Bundle bundle) {
    log("setup: " + fragment);
    try {
      Fragment fragmentInstance = ((Fragment) Class.forName(fragment).newInstance());
      fragmentInstance.setArguments(bundle);
      startWithCompat(fragmentInstance);
      // Stored so getTargetFragment can check whether the hosted fragment implements IBottom.
      mFragment = fragmentInstance;
      if (fragmentInstance instanceof IFragmentMenu) {
        menuId = ((IFragmentMenu) fragmentInstance).getMenuId();
      }
    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | NullPointerException | ClassCastException e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * Fragmentation fragments go through its own start; plain fragments replace the container with
   * commitAllowingStateLoss, which allows the commit even after state has been saved.
   */
  private void startWithCompat(Fragment fragmentInstance) {
    if (fragmentInstance instanceof SupportFragment) {
      start((SupportFragment) fragmentInstance);
    } else {
      getSupportFragmentManager().beginTransaction().replace(setContainerId(), fragmentInstance).commitAllowingStateLoss();
    }
  }

  /**
   * Replaces every existing child, including a title set by setTitle.
   */
  public void setTitleBarView(View view) {
    mTitleBarContentView.removeAllViews();
    mTitleBarContentView.addView(view);
  }

  public ViewGroup getTitleBar() {
    return mTitleBarContentView;
  }

  public View getTitleBarView() {
    if (mTitleBarContentView.getChildCount() > 0) {
      return mTitleBarContentView.getChildAt(0);
    }
    return null;
  }

  @Override
  public void setTitle(int titleId) {
    setTitle(getString(titleId));
  }

  /**
   * Inflates a new title view on each call and discards whatever the title bar held.
   */
  public void setTitle(String title) {
    mTitleBarContentView.removeAllViews();
    TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_title_bar_title, mTitleBarContentView, false);
    view.setText(title);
    mTitleBarContentView.addView(view);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is rebuilt from scratch on each prepare, so items from a previous fragment do not
    // linger.
    menu.clear();
    Fragment fragment;
    try {
      fragment = getTargetFragment();
    } catch (Exception e) {
      e.printStackTrace();
      fragment = null;
    }
    // A fragment that does not implement IFragmentMenu keeps the last menuId, so an earlier
    // fragment's menu stays in use.
    if (fragment != null && fragment instanceof IFragmentMenu) {
      menuId = ((IFragmentMenu) fragment).getMenuId();
    }
    if (menuId == 0) {
      return super.onPrepareOptionsMenu(menu);
    }
    getMenuInflater().inflate(menuId, menu);
    if (fragment != null) {
      // Lets the fragment adjust the inflated items before they are shown.
      fragment.onPrepareOptionsMenu(menu);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    log("item selected");
    // Home first offers the back press to the target fragment; if it is not consumed, the last
    // fragment is destroyed and the activity finishes, otherwise one fragment is popped.
    if (item.getItemId() == android.R.id.home) {
      log("home selected");
      SupportFragment currentFragment = getTargetFragment();
      if (currentFragment != null) {
        log("target fragment not null");
        boolean retValue = currentFragment.onBackPressedSupport();
        if (retValue) {
          log("fragment returns true");
          return true;
        }
      }
      if (isLastFragment()) {
        log("last fragment");
        Fragment temp = getFragment();
        if (temp instanceof SupportFragment) {
          log("last fragment not null");
          ((SupportFragment) temp).doDestroy();
        }
        finish();
      } else {
        if (currentFragment != null) {
          log("pop for swipe back");
          currentFragment.popForSwipeBack();
        } else {
          log("just pop");
          pop();
        }
      }
    } else {
      SupportFragment currentFragment = getTargetFragment();
      if (currentFragment != null) {
        currentFragment.onOptionsItemSelected(item);
      }
    }
    // Returns true in every case, so the framework never handles these items itself.
    return true;
  }


  /**
   * An IBottom host fragment routes menus and back to the bottom of the stack; otherwise the top
   * fragment receives them.
   */
  protected SupportFragment getTargetFragment() {
    return (mFragment instanceof IBottom) ? getBottomFragment() : getTopFragment();
  }

  @Override
  public boolean isLastFragment() {
    SupportFragment target = getTargetFragment();
    log("target: " + (target == null ? "null" : target.getClass().getSimpleName()));

    SupportFragment bottom = getBottomFragment();
    log("bottom: " + (bottom == null ? "null" : bottom.getClass().getSimpleName()));
    // Identity comparison, so when both are null the activity counts as being at its last
    // fragment.
    return target == bottom;
  }

  public void hideToolbar() {
    // With an app bar, the bar collapses to zero height and scrolling is disabled; without one,
    // the toolbar is only set to GONE.
    if (appBarLayout != null && mToolbar != null) {
      ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
      params.height = 0;
      appBarLayout.setLayoutParams(params);

      ViewGroup.LayoutParams params1 = mToolbar.getLayoutParams();
      if (params1 instanceof AppBarLayout.LayoutParams) {
        ((AppBarLayout.LayoutParams) params1).setScrollFlags(0);
      }
    } else if (mToolbar != null) {
      mToolbar.setVisibility(View.GONE);
    }
  }

  public void reshowToolbar() {
    if (appBarLayout != null && mToolbar != null) {
      ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
      // Undoes hideToolbar: the bar wraps its content again and scrolls away, re-entering on any
      // scroll toward it.
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      appBarLayout.setLayoutParams(params);

      ViewGroup.LayoutParams params1 = mToolbar.getLayoutParams();
      if (params1 instanceof AppBarLayout.LayoutParams) {
        ((AppBarLayout.LayoutParams) params1).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
      }
    } else if (mToolbar != null) {
      mToolbar.setVisibility(View.VISIBLE);
    }
  }

  protected void applyNoToolBarTheme() {
    if (appBarLayout != null) {
      appBarLayout.setVisibility(View.GONE);
    }
    if (mToolbar != null) {
      mToolbar.setVisibility(View.GONE);
    }
    // Clears the placeholder padding so the content starts at its edges once the bars are gone.
    findViewById(R.id.terminal_place_holder).setPadding(0, 0, 0, 0);
  }

  protected boolean shouldApplyColorForTheme() {
    return true;
  }

  private void changeStatusBarStyle(int themeMode) {
    // In immersive mode the status bar is left as AppThemeHelper.immerse set it. Below Lollipop no
    // branch changes the color.
    if (themeMode == STATUS_BAR_IMMERSE) {
      return;
    } else {
      Resources res = getResources();
      switch (themeMode) {
        case STATUS_BAR_BLACK:
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(res.getColor(R.color.black));
          }
          break;
        case STATUS_BAR_THEME:
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Marshmallow and later the bar uses the day color with the light flag, which gives
            // dark icons. Between Lollipop and Marshmallow, where that flag is unavailable, the
            // darker theme color is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              View decor = window.getDecorView();
              window.setStatusBarColor(ContextCompat.getColor(this, R.color.theme_day));
              decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              window.setStatusBarColor(ContextCompat.getColor(this, R.color.theme));
            }
          }
          break;
        case STATUS_BAR_CLASSIC:
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(res.getColor(R.color.theme));
          }
          break;
      }
    }
  }

  /**
   * Makes the toolbar dim-transparent and the app bar transparent, with a white back icon, and
   * removes the placeholder padding so content sits beneath the toolbar.
   */
  protected void setToolbarOverlay() {
    if (mToolbar != null) {
      mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.dim_transparent));
    }
    if (appBarLayout != null) {
      appBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    if (mToolbar != null) {
      if (getResources().getBoolean(R.bool.is_right_to_left)) {
        mToolbar.setNavigationIcon(R.drawable.icon_back_white_rlt);
      } else {
        mToolbar.setNavigationIcon(R.drawable.icon_back_white);
      }
    }
    View placeHolder = findViewById(R.id.terminal_place_holder);
    if (placeHolder != null) {
      placeHolder.setPadding(0, 0, 0, 0);
    }
  }

  public void uselessBaseTerminalActivity_YueaGodgJyyonaNgxagbMlsau() {
    try {
      int[] numbers = new int[2];
      System.out.println("Access element three :" + numbers[3]);
    } catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Exception thrown  :" + e);
    }
    System.out.println("Out of the block");

    uselessBaseTerminalActivity_WpsicBkoadqNcfoAqog();
  }

  private void uselessBaseTerminalActivity_WpsicBkoadqNcfoAqog() {
    int[] digits = new int[4];
    for(int i=1000; i<10000; i++)
    {
      digits[0] = i/1000;
      digits[1] = (i%1000)/100;
      digits[2] = (i%100)/10;
      digits[3] = i%10;
      if(digits[2] == 0)
      {
        int last = digits[3];
      }
    }
    uselessBaseTerminalActivity_JdbymgVgqqPgjLrjzrTrxt();
  }

  private void uselessBaseTerminalActivity_JdbymgVgqqPgjLrjzrTrxt() {
    switch("case")
    {
      default: System.out.println("default");
    }
  }
}
