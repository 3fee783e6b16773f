/*
 * Presents an AdMob native ad, loaded through an AdmobAdsAgent, as an AbsInterstitialAd. init
 * creates the agent and initialises it with the unit id. loadAd attaches a listener that maps the
 * agent's load and error callbacks onto the interstitial listener, then starts the load. isAdReady
 * reports a flag that is set on the first successful load.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.pridevik.Logger

import galvinex.com.news.ads.AbsAdsAgent
import galvinex.com.news.ads.AbsInterstitialAd

class AdmobN2InterstitalAd : AbsInterstitialAd {

    private var nativeAd: AdmobAdsAgent? = null
    private var isAdLoaded = false
    private var context: Context? = null
    private var id = ""

    val TAG = "AdmobN2InterstitalAd"

    override fun init(context: Context, id: String) {
        this.context = context
        this.id = id
        Logger.d(TAG, id)
        nativeAd = AdmobAdsAgent()
        nativeAd!!.init(context, id)
    }

    override fun loadAd(listener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        // The listener is attached before the load starts, so the agent's callbacks already have a
        // target.
        setLoadAdListener(listener)
        nativeAd?.loadAd()
    }

    override fun show(listener: AbsInterstitialAd.AbsInterstitialEventListener?) : Boolean {
        return false
    }

    override fun setLoadAdListener(adListener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        nativeAd?.setAdListener(object : AbsAdsAgent.AdListener {
            override fun onError(ad: AbsAdsAgent, errorMsg: String?) {
                // A null error message is passed on as the string "nil".
                adListener?.onInterstitialAdError(errorMsg ?: "nil")
            }

            override fun onAdLoaded(ad: AbsAdsAgent) {
                isAdLoaded = true
                adListener?.onInterstitialAdLoaded(this@AdmobN2InterstitalAd)
            }

            override fun onAdClicked(ad: AbsAdsAgent) {

            }

        })
    }

    override fun isAdReady(): Boolean {
        return isAdLoaded
    }

    override fun destroy() {
        nativeAd?.destroy()
    }

}
