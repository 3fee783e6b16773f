/*
 * Adds interstitial-ad handling to a title-bar activity. loadInterstitialAd checks a per-type
 * cooldown and then loads through a new agent. That agent is either kept as the single preload for
 * displayAd(type, then) or shown as soon as it arrives. Both display paths end in the private
 * displayAd, which stores the display time that the cooldown reads and reports through then.
 * onCreate must run before any load because it creates adAnalytic, and onDestroy releases the
 * preload and the agents that were shown.
 */
package com.fendano.hot.monetization

import android.os.Bundle
import com.galvinex.solat.AdAnalystics
import com.galvinex.solat.ads.AdType
import com.fendano.hot.ui.BaseTitleBarActivity
import galvinex.com.common.Methods
import galvinex.com.common.analysis.RemoteConfig
import galvinex.com.news.ads.AbsInterstitialAd
import galvinex.com.news.ads.ie.IEInterstitialAdsAgent

open class BaseInterstitialAdActivity : BaseTitleBarActivity(){

    /**
     * The preload used by displayAd(type, then). mType holds the type it was loaded for.
     */
    var mInterstitialAd: AbsInterstitialAd? = null
    var mType = 0
    var startLoadingAt: Long = 0
    private val displayingAgents = mutableListOf<AbsInterstitialAd>()
    /**
     * Set to true when any ad reports being shown, and never reset to false.
     */
    private var adDisplayed = false
    lateinit var adAnalytic: AdAnalystics
    val isAdDisplayed: Boolean
        get() = adDisplayed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adAnalytic = AdAnalystics(this)
    }

    /**
     * Whole minutes since this type was last shown, compared with the configured gap. For example,
     * 119 seconds truncates to 1 minute. A last display 30 minutes ago with a gap of 20 gives 30
     * >= 20, which is true. Test builds use a 1-minute gap.
     */
    private fun isAdAvailable(type: Int): Boolean {
        val timeLoaded = mGeneralStorage.getLastDisplayedInterstitial(type)
        val gap = (System.currentTimeMillis() - timeLoaded) / 1000 / 60
        var minutesGap =
            RemoteConfig().getInt(RemoteConfig.AD_GAP_INTERSTITIAL) //minutes
        if (Methods.isTestVersion()) {
            minutesGap = 1
        }
        val ret = gap >= minutesGap
        log("ad available: " + gap + ", " + minutesGap + " -> " + ret)
        return ret
    }

    fun loadInterstitialAd(
        type: Int = AdType.AD_UNIVERSAL_INTERSTITIAL,
        shouldDisplay: Boolean = false,
        then: (success: Boolean) -> Unit = {}
    ) {
        adAnalytic.logTrigger(type)
        if (isAdAvailable(type)) {
            val agent = IEInterstitialAdsAgent()
            agent.init(this, type)
            startLoadingAt = System.currentTimeMillis()
            adAnalytic.logLoad(type)
            agent.loadAd(object : AbsInterstitialAd.AbsInterstitialAdListener {
                override fun onInterstitialAdError(throwable: String) {
                    adAnalytic.logError(type, throwable)
                    then.invoke(false)
                }

                override fun onInterstitialAdLoaded(ad: AbsInterstitialAd) {
                    // A load that finishes after the activity is destroyed is dropped, and then is
                    // not called.
                    if (isDestroyed) {
                        return
                    }
                    adAnalytic.logSucceed(type)
                    // For a preload, success is only logged, and then is not called.
                    if (shouldDisplay) {
                        displayAd(ad, type, then)
                    }
                }
            })
            // Only a preload is kept for a later displayAd(type, then), and replaces an earlier
            // one; when shouldDisplay is true the ad is shown from the load callback and is only
            // kept for onDestroy.
            if (!shouldDisplay) {
                mInterstitialAd?.destroy()
                mType = type
                mInterstitialAd = agent
            } else {
                displayingAgents.add(agent)
            }
        } else {
            // When the gap has not elapsed, then gets false immediately; on the available path a
            // load error gives it false.
            then.invoke(false)
        }
    }

    fun displayAd(
        type: Int, then: (success: Boolean) -> Unit) {
        // The cooldown is checked again at display time, so a preload is refused if an ad of this
        // type was shown in the meantime.
        if (isAdAvailable(type)) {
            if (mInterstitialAd != null) {
                displayAd(mInterstitialAd!!, type, then)
            } else {
                adAnalytic.logNotReady(type)
                then.invoke(false)
            }
        } else {
            adAnalytic.logNotAvailable(type)
            then.invoke(false)
        }
    }

    private fun displayAd(
        ad: AbsInterstitialAd, type: Int, then: (success: Boolean) -> Unit
    ) {
        log("displayAd")
        adAnalytic.logCallShowMethod(type)
        // The time is stored before show, so even a failed show restarts this type's cooldown.
        mGeneralStorage.setLastDisplayedInterstitial(
            type,
            System.currentTimeMillis()
        )
        val rs = ad.show(object : AbsInterstitialAd.AbsInterstitialEventListener {
            override fun onInterstitialAdClicked(ad: AbsInterstitialAd) {
                log("adClicked")
                adAnalytic.logClick(type)
            }

            override fun onInterstitialAdShow(ad: AbsInterstitialAd) {
                log("adShow")
                adDisplayed = true
                adAnalytic.logDisplay(type)
            }

            override fun onInterstitialAdClosed() {
                log("adClosed")
                // Success is reported when the ad closes, not when it appears.
                then.invoke(true)
            }
        })
        // If show returns false, failure is reported straight away.
        if (!rs) {
            then.invoke(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mInterstitialAd?.destroy()
        mInterstitialAd = null
        // Agents from displaying loads are kept until this point and destroyed together.
        displayingAgents.forEach { it.destroy() }
    }
}
