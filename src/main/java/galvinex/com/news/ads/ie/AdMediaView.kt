/*
 * Keeps the native ad media view inside a frame layout and defaults to the Facebook MediaView when
 * constructed. setAdSource swaps in the AdMob formats MediaView instead. getNativeMediaView
 * returns whichever child is current, so an ad view can bind it. Each switch clears the frame
 * first, so only one child is ever hosted.
 */
package galvinex.com.news.ads.ie

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.facebook.ads.MediaView

/**
 * Wraps one media view for either ad network, rebuilt bare whenever the source changes.
 */
class AdMediaView(val mContext: Context, attributeSet: AttributeSet) : FrameLayout(mContext, attributeSet) {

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
            view = MediaView(mContext, null)
            removeAllViews()
            addView(view)
        } else if (this.source == Source.ADMOB) {
            view = com.google.android.gms.ads.formats.MediaView(mContext, null)
            removeAllViews()
            addView(view)
        }
    }

    fun getNativeMediaView(): View? {
        return view
    }

}
