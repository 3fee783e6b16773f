/*
 * Sets the contract for an interstitial ad: init with a context and unit id, then loadAd, which
 * reports success or error through AbsInterstitialAdListener. Callers check isAdReady before show,
 * which returns whether it displayed and sends click, show and close events to
 * AbsInterstitialEventListener; destroy releases the ad.
 */
package galvinex.com.news.ads

import android.content.Context

interface AbsInterstitialAd{
  companion object {
    val STARK = 1
    val IE = 2
    val ADMOB = 3
  }

  fun init(context: Context,
    id: String)

  fun isAdReady(): Boolean

  fun loadAd(listener: AbsInterstitialAdListener?)

  interface AbsInterstitialAdListener {
    fun onInterstitialAdError(msg: String)
    fun onInterstitialAdLoaded(ad: AbsInterstitialAd)
  }

  fun show(listener: AbsInterstitialEventListener?): Boolean
  fun destroy()

  fun setLoadAdListener(listener: AbsInterstitialAdListener?)

  interface AbsInterstitialEventListener {
    fun onInterstitialAdClicked(ad: AbsInterstitialAd)
    fun onInterstitialAdClosed()
    fun onInterstitialAdShow(ad: AbsInterstitialAd)
  }
}
