/*
 * Base activity for swipe-back screens that posts an ActivityStartEvent on the default EventBus
 * when created and logs each lifecycle step. Start, resume, pause and stop are also forwarded to
 * AnalysticsHelper, each after the superclass call has run.
 */
package galvinex.com.common.base;

import android.os.Bundle;

import com.galvinex.solat.AnalysticsHelper;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSupportActivity extends SwipeBackActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Posted on every creation, including recreation from a saved state, because
    // savedInstanceState is not checked.
    EventBus.getDefault().post(new ActivityStartEvent());
    log("onCreate");
  }

  @Override
  protected void onStop() {
    super.onStop();
    log("onStop");
    AnalysticsHelper.onStop(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    log("onStart");
    AnalysticsHelper.onStart(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    log("onResume");
    AnalysticsHelper.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    log("onPause");
    AnalysticsHelper.onPause(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    log("onDestroy");

  }
}
