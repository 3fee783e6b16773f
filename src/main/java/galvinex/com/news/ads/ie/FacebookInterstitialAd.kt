/*
 * Wraps a Facebook InterstitialAd behind AbsInterstitialAd. init only stores the placement id.
 * Each loadAd call destroys any previous ad, builds a fresh one and attaches a listener. That
 * listener sends load results to the listener given to loadAd, and sends show, click and dismiss
 * events to the eventListener captured by show. show returns false without displaying anything
 * until an ad has loaded, and destroy clears the event listener before releasing the SDK ad.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.pridevik.Logger

import galvinex.com.news.ads.AbsInterstitialAd

import java.util.EnumSet

class FacebookInterstitialAd : AbsInterstitialAd {

    private var context: Context? = null
    /**
     * Set by show and read by the SDK callbacks, so display, click and close events go to whoever
     * last called show.
     */
    private var eventListener: AbsInterstitialAd.AbsInterstitialEventListener? = null
    private var interstitialAd: InterstitialAd? = null
    val TAG = "FacebookInterstitialAd"
    /**
     * Placement id from init, reused for every new InterstitialAd that loadAd creates.
     */
    private var id = ""

    override fun init(context: Context, id: String) {
        this.context = context
        this.id = id
        Logger.d(TAG, id)
    }

    override fun setLoadAdListener(adListener: AbsInterstitialAd.AbsInterstitialAdListener?) {

        // Attaches to whichever ad exists now. Before any loadAd this does nothing, and the next
        // loadAd replaces the ad together with its listener.
        interstitialAd?.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                Logger.d(TAG, "onInterstitialDisplayed")
                eventListener?.onInterstitialAdShow(this@FacebookInterstitialAd)
            }

            override fun onAdClicked(ad: Ad?) {
                Logger.d(TAG, "onAdClicked")
                eventListener?.onInterstitialAdClicked(this@FacebookInterstitialAd)
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                Logger.d(TAG, "onInterstitialDismissed")
                eventListener?.onInterstitialAdClosed()
            }

            override fun onError(ad: Ad?, adError: AdError?) {

                // A null error or a null message is reported as "nil", so the listener gets a
                // non-null string.
                val errMsg = adError?.errorMessage ?: "nil"
                adListener?.onInterstitialAdError(errMsg)

                Logger.d(TAG, "onError: ${adError?.errorCode}, $errMsg")
            }

            override fun onAdLoaded(ad: Ad?) {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onInterstitialAdLoaded(this@FacebookInterstitialAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
                Logger.d(TAG, "onLoggingImpression")
            }
        })

    }

    override fun loadAd(adListener: AbsInterstitialAd.AbsInterstitialAdListener?) {

        Logger.d(TAG, "loading ad....")

        // The old ad is released before the field points to a new instance; on the first call the
        // field is null and this step is skipped.
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(context, id)
        interstitialAd!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                Logger.d(TAG, "onInterstitialDisplayed")
                eventListener?.onInterstitialAdShow(this@FacebookInterstitialAd)
            }

            override fun onAdClicked(ad: Ad?) {
                Logger.d(TAG, "onAdClicked")
                eventListener?.onInterstitialAdClicked(this@FacebookInterstitialAd)
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                Logger.d(TAG, "onInterstitialDismissed")
                eventListener?.onInterstitialAdClosed()
            }

            override fun onError(ad: Ad?, adError: AdError?) {

                val errMsg = adError?.errorMessage ?: "nil"
                adListener?.onInterstitialAdError(errMsg)

                Logger.d(TAG, "onError: ${adError?.errorCode}, $errMsg")
            }

            override fun onAdLoaded(ad: Ad?) {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onInterstitialAdLoaded(this@FacebookInterstitialAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
                Logger.d(TAG, "onLoggingImpression")
            }
        })
        // Starts the request with CacheFlag.VIDEO; the result arrives in onAdLoaded or onError
        // above.
        interstitialAd!!.loadAd(EnumSet.of(CacheFlag.VIDEO))
    }

    override fun show(listener: AbsInterstitialAd.AbsInterstitialEventListener?): Boolean {
        Logger.d(TAG, "show")
        // Stored before the readiness check, so the listener is replaced even when nothing is
        // shown.
        eventListener = listener
        // Example: before any loadAd the ad is null, and while a request is pending isAdLoaded is
        // false; in both cases show returns false.
        if (interstitialAd == null || !interstitialAd!!.isAdLoaded)
            return false
        Logger.d(TAG, "doShow")
        interstitialAd!!.show()
        return true
    }

    override fun isAdReady(): Boolean {
        // Returns false when loadAd has never been called.
        return interstitialAd?.isAdLoaded ?: false
    }

    override fun destroy() {
        // Clearing the listener first means that any callback arriving during or after destroy
        // finds no event listener.
        eventListener = null
        interstitialAd?.destroy()
    }
}
