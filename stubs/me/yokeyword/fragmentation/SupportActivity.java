// Stand-in for the fragment-stack activity of a fragment navigation library: fragments started with
// start() are stacked in the container from setContainerId() on the support FragmentManager (the
// first one as root, each later one added above the hidden top and put on the back stack); pop()
// goes back one. log() writes to the Android log.
package me.yokeyword.fragmentation;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public abstract class SupportActivity extends AppCompatActivity {

    protected Fragment mFragment;

    protected abstract int setContainerId();

    public Fragment getFragment() {
        return mFragment;
    }

    public void start(SupportFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = getTopFragment();
        FragmentTransaction ft = fm.beginTransaction()
                .add(setContainerId(), fragment, fragment.getClass().getName());
        if (top != null) {
            ft.hide(top).addToBackStack(fragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    public SupportFragment getTopFragment() {
        List<SupportFragment> stack = stack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public SupportFragment getBottomFragment() {
        List<SupportFragment> stack = stack();
        return stack.isEmpty() ? null : stack.get(0);
    }

    public boolean isLastFragment() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    public void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    private List<SupportFragment> stack() {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportFragment && f.getId() == setContainerId()) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }
}
