/*
 * Declares a LinearLayout subclass that adds no behavior of its own.
 */
package galvinex.com.news.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BaseAdView(context: Context, attr: AttributeSet) : LinearLayout(context, attr)
