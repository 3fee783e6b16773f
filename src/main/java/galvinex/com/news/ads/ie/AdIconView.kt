/*
 * Holds one icon view for a native ad inside a frame layout. The widget depends on the ad network:
 * a Facebook audience icon view, or a plain image view for AdMob. Construction defaults to
 * Facebook. Callers switch the source with setAdSource, then read the current child back through
 * getNativeIconView.
 */
package galvinex.com.news.ads.ie

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class AdIconView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    var source = Source.FACEBOOK

    var view: View? = null

    enum class Source {
        FACEBOOK, ADMOB
    }

    init {
        setAdSource(Source.FACEBOOK)
    }

    fun setAdSource(source: Source) {
        this.source = source
        if (this.source == Source.FACEBOOK) {
            view = com.facebook.ads.AdIconView(context, null)
            removeAllViews()
            addView(view)
        } else if (this.source == Source.ADMOB) {
            view = ImageView(context, null)
            removeAllViews()
            addView(view)
        }
    }

    fun getNativeIconView(): View? {
        return view
    }

}
