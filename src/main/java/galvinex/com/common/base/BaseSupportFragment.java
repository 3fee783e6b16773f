/*
 * Base swipe-back fragment that adds lifecycle logging, page analytics and a shared progress
 * dialog. Once the view exists, it walks the view tree and attaches a touch listener to each
 * clickable view, so clicks are reported under an event named after the concrete subclass. Resume
 * and pause send page start and page end under the same class name. The isDestroyed flag is set
 * false in onCreate and true in onDestroy, and the dialog helpers check it before dismissing.
 */
package galvinex.com.common.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvinex.solat.AnalysticsHelper;
import com.pridevik.Logger;

import galvinex.com.common.R;

import java.util.Collection;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class BaseSupportFragment extends SwipeBackFragment {

  /**
   * A single dialog is shared by all show and dismiss helpers; a new one overwrites the reference
   * without dismissing the old one, except in showCancellableProgressBar.
   */
  protected ProgressDialog dialog;

  /**
   * Set false in onResume and true in onPause, so it reads true while the fragment is paused.
   */
  protected boolean hasPaused = false;

  /**
   * Starts true so the fragment counts as destroyed until onCreate runs.
   */
  protected boolean isDestroyed = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    log("onCreate");
    isDestroyed = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    registerButtonEvent(view);
  }

  /**
   * Depth-first walk: children are visited before their parent, so a clickable container and its
   * clickable children are each registered.
   */
  private void registerButtonEvent(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup group = ((ViewGroup)view);
      int count = group.getChildCount();
      for (int i = 0; i < count; i++) {
        registerButtonEvent(group.getChildAt(i));
      }
    }
    registerIfHasOnClickListener(view);
  }

  private void registerIfHasOnClickListener(View view) {
    if (view.hasOnClickListeners()) {
      // Kept when the view has no resource id, because getResourceEntryName then throws
      // NotFoundException.
      String id = "NA";
      try {
        id = getContext().getResources().getResourceEntryName(view.getId());
      } catch (Resources.NotFoundException e) {
      }

      // The show event fires once per clickable view at view creation; a subclass named
      // SettingsFragment sends event UEventSettingsFragment with key show and the view's id name.
      AnalysticsHelper.report(getContext(), "UEvent"+getClass().getSimpleName(), "show", id);
      final String finalId = id;
      // Replaces any touch listener already set on the view; the click listener itself is left
      // untouched.
      view.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            AnalysticsHelper.report(getContext(), "UEvent"+BaseSupportFragment.this.getClass().getSimpleName(), "click", finalId);
          }
          // Returning false leaves the touch unconsumed, so normal press handling and the click
          // listener still run after the report.
          return false;
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    log("onDestroy");
    // Runs before isDestroyed becomes true; in the other order dismissProgressDialog would skip
    // the dismiss and the dialog would outlive the fragment.
    dismissProgressDialog();
    isDestroyed = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    log("onResume");
    hasPaused = false;
    AnalysticsHelper.onPageStart(getActivity(), getClass().getSimpleName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    log("onSaveInstanceState");
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    log("onViewStateRestored");
  }

  @Override
  public void onPause() {
    super.onPause();
    log("onPause");
    hasPaused = true;
    // Page end uses getContext while page start uses getActivity; both give the hosting activity
    // while the fragment is attached.
    AnalysticsHelper.onPageEnd(getContext(), getClass().getSimpleName());
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    log("onHiddenChanged" + hidden);
  }
  public void log(String message) {
    Logger.d(getClass().getSimpleName(), message);
  }


  /**
   * Uses the activity cached by the Fragmentation base class rather than getActivity.
   */
  protected void toast(int message) {
    Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
  }

  protected void showCancellableProgressBar() {
    dismissProgressDialog();
    // The two true arguments make the dialog indeterminate and cancelable; no cancel listener is
    // attached here.
    dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true);
  }

  protected void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
    // The cancel listener is only applied when the dialog is first created; a later call with a
    // different listener reuses the old dialog and ignores the new one.
    if (dialog == null) {
      dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true, cancelListener);
    } else {
      dialog.show();
    }
  }


  protected void showProgressDialog() {
    showProgressDialog(null);
  }

  public void dismissProgressDialog() {
    // Keeps the dialog reference after dismissing, so showProgressDialog can show the same
    // instance again.
    if (dialog != null && !isDestroyed) {
      dialog.dismiss();
    }
  }

  protected void dismissProgressDialog(Collection<?> object) {
    // Dismisses only when the collection holds items; a null or empty result, for example a list
    // of size 0, leaves the dialog showing, and nothing is dismissed after onDestroy.
    if (object == null || object.size() == 0 || isDestroyed) {
    } else if (dialog != null) {
      dialog.dismiss();
    }
    uselessBaseSupportFragment_LpnmpnChrzjGwkcdfHpvo();
  }

  public boolean isDestroyed() {
    return isDestroyed;
  }

  public void uselessBaseSupportFragment_LpnmpnChrzjGwkcdfHpvo() {
    try {
      int[] numbers = new int[2];
      System.out.println("Access element three :" + numbers[3]);
    } catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Exception thrown  :" + e);
    }
    System.out.println("Out of the block");

    char[] arr = {'r', 'u', 'n', 'o', 'o', 'b'};

    String str = new String(arr);
    System.out.println(str);
    uselessBaseSupportFragment_VlfqlxOpxChwppWcxvm();
  }

  private void uselessBaseSupportFragment_VlfqlxOpxChwppWcxvm() {
    int[] numbers = {10,20,30,40,50};
    for(int i: numbers)
    {
      if(i == 30) break;
      System.out.print(i);
    }
    uselessBaseSupportFragment_EcphmYaylvzPxdbNchm();
  }

  private void uselessBaseSupportFragment_EcphmYaylvzPxdbNchm() {
    int i = 5;
    while((byte)i > 0){
      i++;
    }
  }
}
