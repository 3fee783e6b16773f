/*
 * Records ad lifecycle events for analytics: each helper pairs an ad placement id with a fixed
 * step label such as "load" or "click" and passes it to log, which reports it under a test or
 * production category. Overloads taking an integer ad type first turn it into a placement name
 * through typeToEvent.
 */
package com.galvinex.solat

import android.content.Context

import com.galvinex.solat.ads.AdType

import galvinex.com.common.Methods

/**
 * A null context turns every logging call into a no-op, because log only reports inside
 * context?.let.
 */
class AdAnalystics(val context: Context?) {
    companion object {

        val UNIVERSAL_INTERSTITIAL = "UniversalInterstitial"
        val UNIVERSAL_INTERSTITIAL_VPN = "VPN_UniversalInterstitial"
        val SWITCH_TAB_INTERSTITIAL = "TabSwitchInterstitial"
        val HOMEPAGE_INTERSTITIAL = "HomepageInterstitial"
        val UNIVERSAL_BANNER = "UniversalBanner"
        val HOMEPAGE_BANNER = "HomePageBanner"
        val HOMEPAGE_BANNER_VPN = "VPN_HomePageBanner"
        val INTERSTITIAL_POLL_RESULT = "PollResultInterstitial"
        val HOMEPAGE_INTERSTITIAL_PRELOAD = "HomepageInterstitialPreload"
        val PRAY_TIME_INTERSTITIAL = "PrayTimeViewInterstitialOnSite"
        val PRAY_TIME_INTERSTITIAL_HOME = "PrayTimeViewInterstitialAtHome"
        val TELCOMSEL_BANNER = "TelcomselBanner"
        val AD_INTERSTITIAL_X = "XActivity"
        /**
         * Only four AdType values are mapped. Any other type returns an empty string, so the event
         * is still reported, but with an empty id.
         */
        fun typeToEvent(type: Int) : String {
            // The map is rebuilt on every call.
            return mapOf(
                    AdType.AD_HOMEPAGE_BANNER to HOMEPAGE_BANNER,
                    AdType.AD_HOMEPAGE_BANNER_VPN to HOMEPAGE_BANNER_VPN,
                    AdType.AD_UNIVERSAL_INTERSTITIAL to UNIVERSAL_INTERSTITIAL,
                    AdType.AD_UNIVERSAL_INTERSTITIAL_VPN to UNIVERSAL_INTERSTITIAL_VPN,
            ).get(type) ?: ""
        }
    }

    /**
     * The interval goes in the value slot, and the key gets a suffix. For example,
     * logGap("HomePageBanner", 30) reports id "HomePageBanner_gap" with value "30".
     */
    fun logGap(key: String, gap: Int) {
        log(key+"_gap", gap.toString())
    }

    fun logDestroyBeforeDisplay(id: String) {
        log(id, "destroyedB4Display")
    }

    fun logTrigger(type: Int) {
        logTrigger(typeToEvent(type))
    }

    fun logTrigger(id: String) {
        log(id, "trigger")
    }

    fun logLoad(type: Int) {
        logLoad(typeToEvent(type))
    }

    fun logLoad(id: String) {
        log(id, "load")
    }

    fun logSucceed(type: Int) {
        logSucceed(typeToEvent(type))
    }

    fun logSucceed(id: String) {
        log(id, "succeed")
    }

    fun logDisplay(type: Int) {
        logDisplay(typeToEvent(type))
    }

    fun logDisplay(id: String) {
        log(id, "display")
    }

    fun logNotReady(type: Int) {
        logNotReady(typeToEvent(type))
    }

    fun logNotReady(id: String) {
        log(id, "notReady")
    }

    fun logNotAvailable(type: Int) {
        logNotAvailable(typeToEvent(type))
    }

    fun logNotAvailable(id: String) {
        log(id, "notAvailable")
    }

    fun logCallShowMethod(type: Int) {
        logCallShowMethod(typeToEvent(type))
    }

    fun logCallShowMethod(id: String) {
        log(id, "callShowMethod")
    }

    fun logClick(type: Int) {
        logClick(typeToEvent(type))
    }

    fun logClick(id: String) {
        log(id, "click")
    }

    fun logError(type: Int, error: String) {
        logError(typeToEvent(type), error)
    }

    /**
     * The error text is used directly as the value, in the same slot as step labels like "load" or
     * "display".
     */
    fun logError(id: String, error: String) {
        log(id, error)
    }

    fun log(id: String, value: String) {
        context?.let {
            // The category is chosen on each call, so test builds report under "AllAdPassTest" and
            // others under "AllAdPass".
            AnalysticsHelper.report(it, if (Methods.isTestVersion()) "AllAdPassTest" else "AllAdPass", id, value)
        }
    }
}
