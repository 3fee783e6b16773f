/*
 * Wraps an AdMob InterstitialAd behind the AbsInterstitialAd interface. init only records the
 * context and unit id. The first loadAd creates the InterstitialAd, and later loads reuse it. Each
 * loadAd installs a fresh AdListener that sends load results to the listener passed in, while
 * open, click and close events go to the event listener stored by show. show displays the ad only
 * once it reports loaded, and destroy drops the instance so the next loadAd creates a new one.
 */
package galvinex.com.news.ads.ie

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.pridevik.Logger

import galvinex.com.common.Methods
import galvinex.com.news.ads.AbsInterstitialAd

class AdmobInterstitialAd : AbsInterstitialAd{
    /**
     * Set in show and read by the AdListener callbacks, so open, click and close events reach
     * whoever last called show.
     */
    private var eventListener : AbsInterstitialAd.AbsInterstitialEventListener? = null
    override fun setLoadAdListener(adListener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        // Takes effect only after loadAd has created mInterstitialAd; before that the ?. skips the
        // assignment. The next loadAd replaces this listener.
        mInterstitialAd?.adListener = object : AdListener() {
            override fun onAdOpened() {

                Logger.d(TAG,"onInterstitialDisplayed")
                eventListener?.onInterstitialAdShow(this@AdmobInterstitialAd)
            }

            override fun onAdClicked() {

                Logger.d(TAG,"onAdClicked")
                eventListener?.onInterstitialAdClicked(this@AdmobInterstitialAd)
            }

            override fun onAdClosed() {
                Logger.d(TAG, "onAdClosed")
                eventListener?.onInterstitialAdClosed()
            }

            override fun onAdLoaded() {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onInterstitialAdLoaded(this@AdmobInterstitialAd)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Logger.d(TAG, "failed: $errorCode")
                adListener?.onInterstitialAdError(errorCode.toString())
            }
        }
    }

    private var context: Context? = null
    private var id = ""

    override fun isAdReady(): Boolean {
        // Reports false when no instance exists yet, and also while a load is pending or has
        // failed.
        return mInterstitialAd?.isLoaded ?: false
    }

    val TAG = "AdmobInterstitialAd"

    /**
     * Must be called before loadAd, because loadAd builds the InterstitialAd from the stored
     * context and id.
     */
    override fun init(context: Context, id: String) {
        this.context = context
        this.id = id
        Logger.d(TAG, id)
    }

    override fun destroy() {
        // Only clears the reference, so the next loadAd takes the new-instance branch.
        mInterstitialAd = null
    }

    /**
     * Built once when the object is created, so every load reuses the same request; test builds
     * register a test device on it.
     */
    val adRequest = if (Methods.isTestVersion()) AdRequest.Builder()
            .addTestDevice("CC20CFDE9E0BECD426D506F66A26A98F")
            .build() else AdRequest.Builder()
            .build()

    override fun loadAd(adListener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        Logger.d(TAG, "load ad")
        if (mInterstitialAd == null) {
            Logger.d(TAG, "new interstitial instance")
            // The unit id is set only here, right after creation, so a reused instance keeps its
            // first id even if init later stores another.
            mInterstitialAd = InterstitialAd(context)
            mInterstitialAd!!.setAdUnitId(id)
        } else {
            Logger.d(TAG, "reuse interstitial instance")
        }
        // Replaced on every load, so only the listener passed to the latest loadAd call hears the
        // result.
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdOpened() {
                Logger.d(TAG, "onInterstitialDisplayed")
                eventListener?.onInterstitialAdShow(this@AdmobInterstitialAd)
            }

            override fun onAdClicked() {
                Logger.d(TAG, "onAdClicked")
                eventListener?.onInterstitialAdClicked(this@AdmobInterstitialAd)
            }

            override fun onAdClosed() {
                Logger.d(TAG, "onAdClosed")
                eventListener?.onInterstitialAdClosed()
            }

            override fun onAdLoaded() {
                Logger.d(TAG, "onAdLoaded")
                adListener?.onInterstitialAdLoaded(this@AdmobInterstitialAd)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Logger.d(TAG, "failed: $errorCode")
                adListener?.onInterstitialAdError(errorCode.toString())
            }
        }

        mInterstitialAd?.loadAd(adRequest)
    }

    /**
     * The event listener is stored before the loaded check, so it is kept even when this returns
     * false.
     */
    override fun show(listener: AbsInterstitialAd.AbsInterstitialEventListener?) : Boolean {
        Logger.d(TAG, "show")
        this.eventListener = listener
        // Comparing with true treats a missing instance the same as one that has not loaded yet.
        if (mInterstitialAd?.isLoaded == true) {
            mInterstitialAd?.show()
            return true
        } else {
            Logger.d(TAG, "not loaded")
            return false
        }
    }

    var mInterstitialAd: InterstitialAd? = null

}
