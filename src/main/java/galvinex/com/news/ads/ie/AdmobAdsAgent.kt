/*
 * Adapts an AdMob unified native ad to the app's AbsAdsAgent interface. init builds an AdLoader
 * whose callbacks store the loaded ad and pass load, click and failure events to the listener set
 * by setAdListener. loadAd then sends a request through that loader. The text getters read from
 * the stored ad, and registerViewForInteraction switches the app's layout wrappers to AdMob
 * widgets and binds the ad to them. destroy drops the loader and releases the ad.
 */
package galvinex.com.news.ads.ie

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import galvinex.com.ads.R
import galvinex.com.news.ads.AbsAdsAgent

class AdmobAdsAgent: AbsAdsAgent {
    override fun init(context: Context, type: Int) {
        // Looks up the unit id for this placement type from IEAdProp with the key "ad", then
        // builds the loader for it.
        init(context, IEAdProp(context).getAdId(type,"ad"))
    }

    var nativeAd: UnifiedNativeAd? = null

    /**
     * Must run before loadAd, because until then adLoader is null and loadAd does nothing.
     */
    fun init(context: Context, id: String) {
        adLoader = AdLoader.Builder(context, id)
                .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
                        // A newer ad replaces the old one, so the previous ad is destroyed before
                        // the reference is overwritten.
                        this@AdmobAdsAgent.nativeAd?.destroy()
                        this@AdmobAdsAgent.nativeAd = ad
                        listener?.onAdLoaded(this@AdmobAdsAgent)
                    }
                }).withAdListener(object : com.google.android.gms.ads.AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        listener?.onAdClicked(this@AdmobAdsAgent)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // The numeric AdMob error code reaches the listener as its decimal string,
                        // so 3 becomes "3".
                        listener?.onError(this@AdmobAdsAgent, errorCode.toString())
                    }
                })
                .build()
    }

    /**
     * Always returns an empty string here; the icon reaches the screen through the view binding in
     * registerViewForInteraction instead.
     */
    override fun getAppIconUrl(): String {
        return ""
    }

    override fun getAdTitle(): String {
        // Each text getter falls back to an empty string when no ad has loaded yet or the field is
        // absent.
        return nativeAd?.headline ?: ""
    }

    override fun getAdSubtitle(): String {
        return nativeAd?.body ?: ""
    }

    override fun getAdBannerUrl(): String {
        return ""
    }

    override fun getCTA(): String {
        return nativeAd?.callToAction ?: ""
    }

    override fun loadAd() {
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    override fun onAdDisplayed() {

    }

    override fun registerViewForInteraction(view: View) {
        // The given view must contain a NativeAdLayout with the id nativeAdContainer.
        val nativeAdContainer = view.findViewById<NativeAdLayout>(R.id.nativeAdContainer)
        // The container is set to ADMOB before its view is fetched and cast to
        // UnifiedNativeAdView; a null result skips all binding below.
        nativeAdContainer.setAdSource(NativeAdLayout.Source.ADMOB)
        val nativeAdView = nativeAdContainer.getNativeAdView() as UnifiedNativeAdView?
        if (nativeAdView != null) {
            val media = nativeAdView.findViewById<AdMediaView>(R.id.feed_item_image)
            media.setAdSource(AdMediaView.Source.ADMOB)
            // The media and icon wrappers are switched to AdMob first, so their children are the
            // AdMob MediaView and a plain ImageView that these casts expect.
            nativeAdView.setMediaView(media.getNativeMediaView() as MediaView?)

            val icon = nativeAdView.findViewById<AdIconView>(R.id.feed_item_icon)
            icon.setAdSource(AdIconView.Source.ADMOB)
            nativeAdView.setIconView(icon.getNativeIconView() as ImageView?)

            // The ad is bound last, so the ad view fills the media and icon views registered just
            // above.
            nativeAdView.setNativeAd(nativeAd)
        }
    }

    override fun unregisterView() {

    }

    var listener: AbsAdsAgent.AdListener? = null

    var adLoader: AdLoader? = null

    override fun destroy() {
        adLoader = null
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun setAdListener(listener: AbsAdsAgent.AdListener?) {
        this.listener = listener
    }

}
