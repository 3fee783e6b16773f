package galvinex.com.news.ads.ie

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Holds exactly one platform native ad view as its only child. setAdSource swaps it.
 */
class NativeAdLayout : FrameLayout {

    var source: Source = Source.FACEBOOK

    /**
     * Only the XML-inflation constructor exists. The layout starts with the Facebook view.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setAdSource(Source.FACEBOOK)
    }

    /**
     * Drops the previous child. The new view is built bare: the inflation's AttributeSet is only
     * valid inside the constructor, and its padding, background and id belong to this layout.
     */
    fun setAdSource(source: Source) {
        this.source = source
        if (source == Source.FACEBOOK) {
            view = com.facebook.ads.NativeAdLayout(context, null)
            removeAllViews()
            addView(view)
        } else if (source == Source.ADMOB) {
            view = UnifiedNativeAdView(context, null)
            removeAllViews()
            addView(view)
        }
    }

    var view: View? = null

    enum class Source{
        FACEBOOK, ADMOB
    }

    fun getNativeAdView(): View? {
         return view
    }

}
