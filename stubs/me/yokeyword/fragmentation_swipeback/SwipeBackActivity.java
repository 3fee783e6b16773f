// Stand-in for the swipe-back activity of a fragment navigation library: no edge-swipe gesture,
// the plain fragment stack of SupportActivity.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class SwipeBackActivity extends SupportActivity {
}
