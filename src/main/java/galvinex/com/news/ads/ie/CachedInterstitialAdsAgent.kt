/*
 * Wraps another AbsInterstitialAd and never starts a load itself. loadAd reports success at once
 * when the wrapped ad is already ready. Otherwise it gives the listener to the wrapped ad to hear
 * the result of a load already under way. show, isAdReady and destroy pass straight through to the
 * wrapped ad.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.pridevik.Logger

import galvinex.com.news.ads.AbsInterstitialAd

class CachedInterstitialAdsAgent(val ad: AbsInterstitialAd) : AbsInterstitialAd {

    /**
     * init is not forwarded, so the wrapped ad must already be set up with its own context and id.
     */
    override fun init(context: Context, id: String) {
    }

    override fun loadAd(listener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        if (ad.isAdReady()) {
            log("ad is ready")
            listener?.onInterstitialAdLoaded(this)
        } else {
            log("ad is not ready")
            // The load-complete callback then reports the wrapped ad, not this agent, as the
            // loaded interstitial.
            ad.setLoadAdListener(listener)
        }
    }

    override fun show(listener: AbsInterstitialAd.AbsInterstitialEventListener?): Boolean {
        return ad.show(listener)
    }

    override fun isAdReady(): Boolean {
        return ad.isAdReady()
    }

    override fun destroy() {
        ad.destroy()
    }

    override fun setLoadAdListener(listener: AbsInterstitialAd.AbsInterstitialAdListener?) {
    }

    private fun log(msg: String) {
        Logger.d("IEIAd@CacheAgent", msg)
    }

}
