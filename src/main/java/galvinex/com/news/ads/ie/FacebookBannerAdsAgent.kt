/*
 * Adapts one Facebook NativeBannerAd to the AbsAdsAgent interface. init builds the ad from an
 * IEAdProp id, and setAdListener, loadAd, the view registration calls and destroy forward to it,
 * doing nothing before init. Load, click and error callbacks reach the AbsAdsAgent.AdListener with
 * this agent as their source. The text getters return "" when the ad or the field is missing.
 */
package galvinex.com.news.ads.ie

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.pridevik.Logger

import galvinex.com.ads.R
import galvinex.com.news.ads.AbsAdsAgent

class FacebookBannerAdsAgent : AbsAdsAgent {

    private var context: Context? = null
    /**
     * Null until init runs, so calls made before init fall through the safe calls.
     */
    private var nativeAd: NativeBannerAd? = null
    val TAG = "FacebookBannerAdsAgent"

    override fun getAppIconUrl(): String {
        return ""
    }

    override fun getAdSubtitle(): String {
        if (nativeAd != null && nativeAd!!.adBodyText != null) {
            return nativeAd!!.adBodyText
        }
        return ""
    }

    override fun getAdTitle(): String {
        // An ad without a headline, or no ad at all, yields "".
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
        // The key "fbb" makes IEAdProp return the banner id for this type.
        val adId = IEAdProp(context).getAdId(type, "fbb")
        nativeAd = NativeBannerAd(context, adId)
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

        // Drops any earlier binding before the view is bound again.
        nativeAd?.unregisterView()

        var adChoicesContainer: FrameLayout? = view.findViewById(R.id.ad_choice)
        val nativeAdLayout = view.findViewById<NativeAdLayout>(R.id.nativeAdContainer)
        // the wrapper layout holds the SDK's own NativeAdLayout
        val adOptionsView = AdOptionsView(view.context, nativeAd, nativeAdLayout.getNativeAdView() as com.facebook.ads.NativeAdLayout)

        // Clearing the container first keeps one options view after repeated registration; if
        // there is no ad_choice view, both calls are skipped.
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Only the title, description and call-to-action are clickable, with no image or icon, and
        // an id missing from the layout adds null.
        val clickableViews = ArrayList<View?>()

        clickableViews.add(view.findViewById(R.id.feed_item_title))
        clickableViews.add(view.findViewById(R.id.feed_item_desc))
        clickableViews.add(view.findViewById(R.id.feed_item_cta))

        // Banner ads take only an icon view and no media view. The icon lookup is dereferenced
        // directly, so the layout must contain feed_item_icon.
        nativeAd?.registerViewForInteraction(
                view,
                view.findViewById<AdIconView>(R.id.feed_item_icon).getNativeIconView() as com.facebook.ads.AdIconView,
                clickableViews)
    }

    override fun setAdListener(adListener: AbsAdsAgent.AdListener?) {
        // Takes effect only after init; media-download and impression callbacks are logged but not
        // forwarded.
        nativeAd?.setAdListener(object : NativeAdListener {
            override fun onAdClicked(p0: Ad?) {
                Logger.d(TAG, "onAdClicked")
                adListener?.onAdClicked(this@FacebookBannerAdsAgent)
            }

            override fun onMediaDownloaded(p0: Ad?) {
                Logger.d(TAG, "onMediaDownloaded")
            }

            override fun onAdLoaded(ad: Ad?) {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onAdLoaded(this@FacebookBannerAdsAgent)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                Logger.d(TAG, "onError:${adError?.errorMessage}")
                adListener?.onError(this@FacebookBannerAdsAgent, adError?.errorMessage)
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
