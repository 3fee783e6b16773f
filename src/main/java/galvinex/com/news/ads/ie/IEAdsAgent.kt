/*
 * Wraps several native ad agents and fails over between them in the order given by the configured
 * "agent:id;..." string. init makes the first entry's agent current and gives every listed agent a
 * listener. That listener forwards load and click events to the outer listener, and on error it
 * makes the next entry current and loads it. All other calls go to whichever agent is current.
 * Text getters return "" when no agent matches.
 */
package galvinex.com.news.ads.ie

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import galvinex.com.news.ads.AbsAdsAgent
import galvinex.com.news.ads.AdmobBannerAdsAgent

class IEAdsAgent : AbsAdsAgent {

    /**
     * The inner listeners read this field only when an event fires, so it can be set before or
     * after init.
     */
    private var listener: AbsAdsAgent.AdListener? = null

    @SuppressLint("UseSparseArrays")
    val agents: Map<String, AbsAdsAgent> = mapOf(
        "fb" to FacebookAdsAgent(),
        "fbb" to FacebookBannerAdsAgent(),
        "ad" to AdmobBannerAdsAgent()
    )

    /**
     * Key of the active agent. Before init it is "", which matches no agent, so every delegating
     * call does nothing.
     */
    private var current: String = ""

    /**
     * Every entry's agent is initialised here and gets a failover listener.
     */
    override fun init(context: Context, type: Int) {
        // Only the key part of each entry is used here, and each agent gets the ad type, not the
        // id after ":". For example, "fb:1;ad:2" initialises the "fb" and "ad" agents.
        val list = IEAdProp(context).getAdId(type).split(";")
        for (i in 0 until list.size) {
            init(context, type, list, i)
        }
    }

    private fun init(context: Context, type: Int, array: List<String>, index: Int) {
        // Entries without exactly one ":" are skipped. Keys with no entry in agents are skipped
        // through the safe calls.
        val list = array[index].split(":")
        if (list.size == 2) {
            val s = list[0]
            // The first entry becomes the active agent. Each agent is initialised before its
            // listener is set: the Facebook agents drop a listener set before init.
            if (index == 0) {
                current = s
            }
            agents[s]?.init(context, type)

            agents[s]?.apply {
                this.setAdListener(object : AbsAdsAgent.AdListener {
                    // The inner agent is passed on, not this wrapper.
                    override fun onAdLoaded(ad: AbsAdsAgent) {
                        listener?.onAdLoaded(ad)
                    }

                    // With "fb:1;ad:2", an error from fb makes "ad" current and loads it. An error
                    // from ad, the last entry, is reported to the outer listener.
                    override fun onError(ad: AbsAdsAgent, msg: String) {
                        if (index + 1 < array.size) {
                            val ss = array[index + 1].split(":")
                            current = ss[0]
                            getCurrentAgent()?.loadAd()
                        } else {
                            listener?.onError(ad, msg)
                        }
                    }

                    override fun onAdClicked(ad: AbsAdsAgent) {
                        listener?.onAdClicked(ad)
                    }

                })
            }
        }
    }

    /**
     * Only stored here; the per-agent listeners are attached in init.
     */
    override fun setAdListener(listener: AbsAdsAgent.AdListener?) {
        this.listener = listener
    }

    override fun registerViewForInteraction(view: View) {
        getCurrentAgent()?.registerViewForInteraction(view)
    }

    override fun unregisterView() {
        getCurrentAgent()?.unregisterView()
    }

    override fun onAdDisplayed() {
        getCurrentAgent()?.onAdDisplayed()
    }

    override fun getCTA(): String {
        return getCurrentAgent()?.getCTA() ?: ""
    }

    override fun getAdTitle(): String {
        return getCurrentAgent()?.getAdTitle() ?: ""
    }

    override fun getAdBannerUrl(): String {
        return getCurrentAgent()?.getAdBannerUrl() ?: ""
    }

    override fun getAppIconUrl(): String {
        return getCurrentAgent()?.getAppIconUrl() ?: ""
    }

    /**
     * Loads only the current agent; moving on to the next agent happens in the error listener.
     */
    override fun loadAd() {
        getCurrentAgent()?.loadAd()
    }

    override fun destroy() {
        getCurrentAgent()?.destroy()
    }

    override fun getAdSubtitle(): String {
        return getCurrentAgent()?.getAdSubtitle() ?: ""
    }

    private fun getCurrentAgent(): AbsAdsAgent? {
        return agents.get(current)
    }

}
