// Stand-in for the swipe-back fragment of a fragment navigation library: no edge-swipe gesture,
// popForSwipeBack pops as SupportFragment does.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Unlike the library, this has no attachToSwipeBack or setSwipeBackEnable.
 */
public class SwipeBackFragment extends SupportFragment {
}
