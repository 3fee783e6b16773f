/*
 * Shows a Google Mobile Ads banner as an item inside a feed layout, behind the AbsAdsAgent
 * interface. init must run first: it creates the AdView, picks its size and unit id from the ad
 * type, and attaches a listener that forwards load, failure and click events to whatever
 * AbsAdsAgent.AdListener is set when the event fires. registerViewForInteraction then moves the
 * AdView into a row's banner slot, and loadAd requests content. The text and image getters return
 * empty strings because a banner has no such parts.
 */
package galvinex.com.news.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.galvinex.solat.ads.AdType
import com.pridevik.Logger
import galvinex.com.ads.R
import galvinex.com.news.ads.ie.IEAdProp

class AdmobBannerAdsAgent : AbsAdsAgent {
    val TAG = "AdmobBannerAdsAgent"
    /**
     * Set only in init; any method that uses it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adView: AdView
    private var listener: AbsAdsAgent.AdListener? = null

    override fun init(context: Context, type: Int) {
        adView = AdView(context, null)
        adView
          .setAdSize(if (type == AdType.AD_HOMEPAGE_BANNER ||
              type == AdType.AD_UNIVERSAL_BANNER) AdSize.BANNER
          else AdSize.MEDIUM_RECTANGLE)

        // The id comes from IEAdProp for this type with the "ad" argument and is logged together
        // with the type.
        val id = IEAdProp(context).getAdId(type, "ad")
        adView
          .setAdUnitId(
              id)
        Logger.d(TAG, "$type: $id")
        adView
          .setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                Logger.d(TAG, "onAdLoaded")
                listener?.onAdLoaded(this@AdmobBannerAdsAgent)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Logger.d(TAG, "onAdFailedToLoad: $errorCode")
                // The integer error code is passed on as its decimal string.
                listener?.onError(this@AdmobBannerAdsAgent, errorCode.toString())
            }

            override fun onAdClicked() {
                Logger.d(TAG, "onAdClicked")
                listener?.onAdClicked(this@AdmobBannerAdsAgent)
            }
        })
    }

    override fun setAdListener(listener: AbsAdsAgent.AdListener?) {
        this.listener = listener
    }

    override fun registerViewForInteraction(view: View?) {
        if (view != null) {
            val bannerContainer = view.findViewById<ViewGroup>(R.id.feed_item_banner)
            val clickable = view.findViewById<View>(R.id.nativeAdContainer)
            // Hides the native ad layout in the same row so only the banner shows.
            clickable.visibility = View.GONE
            // A view can have only one parent, so addView would throw if the AdView were still
            // inside a previous row's container.
            this.removeFromParent(adView)
            bannerContainer.addView(adView)
        }
    }

    private fun removeFromParent(view: View) {
        if (view.parent is ViewGroup) {
            val parentView = view.parent as ViewGroup
            parentView.removeView(view)
        }
    }

    override fun loadAd() {
        Logger.d(TAG, "loadAd")
        val adRequest = AdRequest.Builder().addTestDevice("CC20CFDE9E0BECD426D506F66A26A98F").build()
        adView
          .loadAd(adRequest)
    }

    override fun getAdTitle(): String {
        return ""
    }

    override fun getAdSubtitle(): String {
        return ""
    }

    override fun getAppIconUrl(): String {
        return ""
    }

    override fun getCTA(): String {
        return ""
    }

    override fun getAdBannerUrl(): String {
        return ""
    }

    override fun onAdDisplayed() {
    }

    override fun destroy() {
        adView.destroy()
    }

    override fun unregisterView() {
    }
}
