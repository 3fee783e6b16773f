/*
 * Adapts one Facebook NativeAd to the app's AbsAdsAgent interface. init looks up a placement id
 * through IEAdProp and creates the NativeAd. After that, setAdListener, loadAd,
 * registerViewForInteraction, unregisterView and destroy forward to it, and before init each of
 * them does nothing because the field is null. SDK callbacks reach the AbsAdsAgent.AdListener with
 * this agent as their source. The text getters read the ad's fields and fall back to an empty
 * string.
 */
package galvinex.com.news.ads.ie

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.pridevik.Logger

import galvinex.com.ads.R
import galvinex.com.news.ads.AbsAdsAgent

class FacebookAdsAgent : AbsAdsAgent {

    private var context: Context? = null
    /**
     * Null until init runs; every forwarding method uses a safe call on it.
     */
    private var nativeAd: NativeAd? = null
    val TAG = "FacebookAdsAgent"

    override fun getAppIconUrl(): String {
        return ""
    }

    override fun getAdSubtitle(): String {
        // With no ad, or an ad whose body text is null, the caller gets "" rather than null.
        if (nativeAd != null && nativeAd!!.adBodyText != null) {
            return nativeAd!!.adBodyText
        }
        return ""
    }

    override fun getAdTitle(): String {
        if (nativeAd != null && nativeAd!!.adHeadline != null) {
            return nativeAd!!.adHeadline
        }
        return ""
    }

    override fun getAdBannerUrl(): String {
        return ""
    }

    override fun getCTA(): String {
        if (nativeAd != null && nativeAd!!.adCallToAction != null) {
            return nativeAd!!.adCallToAction
        }
        return ""
    }

    override fun init(context: Context, type: Int) {
        this.context = context
        // The type and the key "fb" together choose the id that IEAdProp returns, and the pair is
        // logged.
        val adId = IEAdProp(context).getAdId(type, "fb")
        nativeAd = NativeAd(context, adId)
        Logger.d(TAG, "$type: $adId")
    }

    override fun loadAd() {
        nativeAd?.loadAd()
    }

    override fun onAdDisplayed() {

    }

    override fun unregisterView() {
        nativeAd?.unregisterView()
    }

    override fun registerViewForInteraction(view: View) {

        // Drops any earlier view binding before the new view is bound.
        nativeAd?.unregisterView()

        var adChoicesContainer: FrameLayout? = view.findViewById(R.id.ad_choice)
        val nativeAdLayout = view.findViewById<NativeAdLayout>(R.id.nativeAdContainer)
        // the wrapper layout holds the SDK's own NativeAdLayout
        val adOptionsView = AdOptionsView(view.context, nativeAd, nativeAdLayout.getNativeAdView() as com.facebook.ads.NativeAdLayout)

        // Clearing the container first keeps a single options view when the same view is
        // registered again; if the layout has no ad_choice view, both calls are skipped.
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Only these five children react to clicks, and an id missing from the layout adds null to
        // the list.
        val clickableViews = ArrayList<View?>()

        clickableViews.add(view.findViewById(R.id.feed_item_title))
        clickableViews.add(view.findViewById(R.id.feed_item_desc))
        clickableViews.add(view.findViewById(R.id.feed_item_icon))
        clickableViews.add(view.findViewById(R.id.feed_item_image))
        clickableViews.add(view.findViewById(R.id.feed_item_cta))

        // Binds the root view, with the image as the media view and the icon as the icon view. The
        // image lookup is nullable, but the icon lookup is dereferenced directly, so the layout
        // must contain feed_item_icon.
        nativeAd?.registerViewForInteraction(
                view,
                view.findViewById<AdMediaView>(R.id.feed_item_image)?.getNativeMediaView() as MediaView?,
                view.findViewById<AdIconView>(R.id.feed_item_icon).getNativeIconView() as com.facebook.ads.AdIconView,
                clickableViews)
    }

    override fun setAdListener(adListener: AbsAdsAgent.AdListener?) {
        // Takes effect only after init, because the listener attaches to the existing NativeAd;
        // media-download and impression events are only logged.
        nativeAd?.setAdListener(object : NativeAdListener {
            override fun onAdClicked(p0: Ad?) {
                Logger.d(TAG, "onAdClicked")
                adListener?.onAdClicked(this@FacebookAdsAgent)
            }

            override fun onMediaDownloaded(p0: Ad?) {
                Logger.d(TAG, "onMediaDownloaded")
            }

            override fun onAdLoaded(ad: Ad?) {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onAdLoaded(this@FacebookAdsAgent)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                Logger.d(TAG, "onError:${adError?.errorMessage}")
                adListener?.onError(this@FacebookAdsAgent, adError?.errorMessage)
            }

            override fun onLoggingImpression(ad: Ad?) {
                Logger.d(TAG, "onLoggingImpression")
            }

        })
    }

    override fun destroy() {
        nativeAd?.destroy()
    }
}
