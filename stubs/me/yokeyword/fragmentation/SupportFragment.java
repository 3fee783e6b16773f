// Stand-in for the fragment base of a fragment navigation library: keeps its activity in _mActivity,
// pops itself off its FragmentManager's back stack, and offers the back-press and destroy hooks
// (no handling by default).
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    public void pop() {
        requireFragmentManager().popBackStackImmediate();
    }

    public void popForSwipeBack() {
        pop();
    }

    /** Returns true when the fragment handled the back press itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Called by the host before it drops this fragment for good. */
    public void doDestroy() {
    }
}
