/*
 * Builds ad objects by reflection from class names. An interstitial class is chosen by agent, then
 * instantiated and initialized with the type as a string. Ad fragments come from a class name
 * supplied by Methods and receive adType and adAgent arguments. Any lookup, instantiation or cast
 * failure is printed and yields null.
 */
package com.galvinex.solat.ads

import android.content.Context
import android.os.Bundle

import galvinex.com.abs.BaseAdFragment
import galvinex.com.common.Methods
import galvinex.com.news.ads.AbsInterstitialAd

class SolatAdFragmentHelper {

    companion object {

        fun getInterstitialAd(context : Context, type : Int, agent: Int) : AbsInterstitialAd? {
            // Any agent value other than AbsInterstitialAd.STARK falls back to this default class.
            var clazzName = "galvinex.com.news.ads.ie.IEInterstitialAdsAgent"
            if (agent == AbsInterstitialAd.STARK) {
                clazzName = "galvinex.com.news.ads.impl.StarkInterstitialAd"
            }
            try {
                val clazz = Class.forName(clazzName)
                val interstitial = clazz.newInstance() as AbsInterstitialAd?
                interstitial?.init(context, type.toString())
                return interstitial
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        fun getInstance(adType : Int, adAgent : Int) : BaseAdFragment? {
            val bundle = Bundle()
            bundle.putInt("adType", adType)
            bundle.putInt("adAgent", adAgent)

            // If getAdFragment returns null, the bundle is dropped and null is returned.
            val fragment = getAdFragment()
            fragment?.arguments = bundle

            return fragment
        }

        fun getAdFragment() : BaseAdFragment? {

            // The class name comes from Methods, so the concrete fragment class is decided outside
            // this helper.
            val clazzName = Methods.getAdFragmentClassName()
            try {
                val clazz = Class.forName(clazzName)
                return clazz.newInstance() as BaseAdFragment
            } catch (e: Exception) {
                e.printStackTrace()
            }

           return null
        }

    }

}
