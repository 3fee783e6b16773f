/*
 * Interstitial wrapper that picks Facebook or AdMob agents from the configured "agent:id;..."
 * chain and moves to the next entry on each load error. Requests are shared across instances
 * through the IEAdCaches singleton, keyed by ad type. init stores context, type and the chain, and
 * initialises only the first entry's agent with its id. loadAd, show and isAdReady get their agent
 * from getCurrentAgent, which prefers a cached request for the type. destroy hands a request that
 * was never displayed to the cache and destroys one that was displayed. init must run first,
 * because log reads the lateinit context.
 */
package galvinex.com.news.ads.ie

import android.annotation.SuppressLint
import android.content.Context

import com.pridevik.Logger

import galvinex.com.news.ads.AbsInterstitialAd

class IEInterstitialAdsAgent : AbsInterstitialAd {


    private lateinit var context: Context
    private var type: Int = 0

    @SuppressLint("UseSparseArrays")
    val agents: Map<String, AbsInterstitialAd> = mapOf(
        "fb" to FacebookInterstitialAd(),
        "ad" to AdmobInterstitialAd()
    )

    private var current: String = ""
    private var isDestroyed = false
    /**
     * Set when a load callback arrives. An error callback sets it only while the wrapper is not
     * destroyed.
     */
    private var isAdResponsed: Boolean = false// the ad response?
    private var isAdDisplayed: Boolean = false//displayed?
    private var loadedAd: AbsInterstitialAd? = null

    private lateinit var array: List<String>

    /**
     * Position in array of the active entry. It starts at 0 and only onAdError increases it.
     */
    var index: Int = 0
    /**
     * The agent last used by loadAd. It is set to null when the whole chain has failed.
     */
    private var agent: AbsInterstitialAd? = null
    /**
     * The id is parsed as the ad type, so a non-numeric id throws NumberFormatException.
     */
    override fun init(context: Context, id: String) {
        this.init(context, id.toInt())
    }

    fun init(context: Context, type: Int) {
        this.context = context
        this.type = type
        val adId = IEAdProp(context).getAdId(type)
        val list = adId.split(";")
        log("init: $type, $adId")
        this.array = list

        // Only index 0 does any work. Later entries are initialised when onAdError reaches them.
        for (i in list.indices) {
            init(context, type, list, i)
        }

    }

    /**
     * Does nothing; loadAd takes its listener directly.
     */
    override fun setLoadAdListener(listener: AbsInterstitialAd.AbsInterstitialAdListener?) {
    }

    override fun destroy() {
        log("destroyed")
        isDestroyed = true
        // A displayed ad is destroyed only if a response has arrived.
        if (isAdResponsed && isAdDisplayed) {
            log("destroy current agent")
            agent?.destroy()
        }

        if (!isAdDisplayed && agent != null) {
            // A CachedInterstitialAdsAgent is unwrapped first, so the cache holds the underlying
            // ad, and a later getCurrentAgent wraps it only once.
            val cachedAd = if (this.agent is CachedInterstitialAdsAgent) {
                (agent as CachedInterstitialAdsAgent).ad
            } else {
                agent
            }
            log("ad not displayed: $type, cache ad@$cachedAd")
            adCaches.cacheRequest(type, cachedAd)
        }
    }


    override fun loadAd(listener: AbsInterstitialAd.AbsInterstitialAdListener?) {
        // Wraps the caller's listener. After destroy, a load is not forwarded to the caller, and
        // an error triggers no failover.
        val defaultListener = object : AbsInterstitialAd.AbsInterstitialAdListener {
            override fun onInterstitialAdLoaded(ad: AbsInterstitialAd) {
                log("onInterstitialAdLoaded: $type")
                isAdResponsed = true
                loadedAd = ad
                if (!isDestroyed) {
                    log("ad loaded: $type")
                    listener?.onInterstitialAdLoaded(ad)
                } else {
                    log("has been destroyed")
                }
            }

            override fun onInterstitialAdError(msg: String) {
                log("onInterstitialAdError: $type")
                if (!isDestroyed) {
                    isAdResponsed = true
                    onAdError(listener, msg)
                } else {
                    // After destroy there is no failover: the failing agent is destroyed and
                    // dropped from the cache.
                    getCurrentAgent()?.destroy()
                    adCaches.clear(type)
                }
            }
        }

        // This may be a fresh wrapper around a cached request for this type rather than the agent
        // in the map.
        agent = getCurrentAgent()
        if (agent != null) {
            log("load ad..")
            agent?.loadAd(defaultListener)
        } else {
            if (!isDestroyed) {
                onAdError(listener, "agent is null")
            } else {
                getCurrentAgent()?.destroy()
            }
        }
    }

    /**
     * Example with "fb:1;ad:2" at index 0: an fb error moves index to 1, makes "ad" current,
     * initialises it with "2" and loads again. An error from ad then finds 2 not below the size 2
     * and reports the final error. A malformed entry is skipped by recursing to the next one.
     */
    private fun onAdError(listener: AbsInterstitialAd.AbsInterstitialAdListener?, msg: String) {
        val i = index + 1
        if (i < array.size) {
            index++
            val list = array[index].split(":")
            if (list.size == 2) {
                current = list[0]
                val id = list[1]
                // Clearing is needed because getCurrentAgent prefers the cache. Without it, the
                // retry would reload the cached request instead of the next agent.
                adCaches.clear(type)
                log("ad error $msg, next: $current -> $id")
                getCurrentAgent()?.init(context, id)
                loadAd(listener)
            } else {
                onAdError(listener, "wrong format: " + array[index])
            }
        } else {
            log("ad error $msg, finished. ")
            // A failed chain leaves nothing for destroy to cache.
            agent = null
            listener?.onInterstitialAdError(msg)
        }
    }

    /**
     * Returns false when there is no agent. On success the cache for the type is cleared, so the
     * displayed request is not handed out again.
     */
    override fun show(listener: AbsInterstitialAd.AbsInterstitialEventListener?): Boolean {
        log("call show")
        val show = getCurrentAgent()?.show(object : AbsInterstitialAd.AbsInterstitialEventListener {
            override fun onInterstitialAdClosed() {
                listener?.onInterstitialAdClosed()
            }

            override fun onInterstitialAdShow(ad: AbsInterstitialAd) {
                log("do show ")
                isAdDisplayed = true
                listener?.onInterstitialAdShow(ad)
            }

            override fun onInterstitialAdClicked(ad: AbsInterstitialAd) {
                listener?.onInterstitialAdClicked(ad)
            }
        }) ?: false
        if (show) {
            log("clear cache")
            adCaches.clear(type)
        }
        return show
    }

    private fun init(context: Context, type: Int, array: List<String>, index: Int) {
        val list = array[index].split(":")
        if (list.size == 2) {
            val s = list[0]
            val id = list[1]
            if (index == 0) {
                current = s
                log("init : $s -> $id")
                getCurrentAgent()?.init(context, id)
            }
        }
    }

    override fun isAdReady(): Boolean {
        return getCurrentAgent()?.isAdReady() ?: false
    }

    /**
     * Each call builds a new CachedInterstitialAdsAgent when a cached request exists, so the cache
     * takes priority over current.
     */
    private fun getCurrentAgent(): AbsInterstitialAd? {
        return adCaches.getCachedRequest(type)?.let {
            log("ad request from cache: $it; ready? ${it.isAdReady()}")
            CachedInterstitialAdsAgent(it)
        } ?: let {
            log("no cached agent")
            agents.get(current)
        }
    }

    /**
     * A singleton shared by every instance. Entries are keyed by ad type, so instances of the same
     * type share one cached request.
     */
    private val adCaches = IEAdCaches.getInstance()

    /**
     * The tag includes the simple class name of the context passed to init.
     */
    private fun log(msg: String) {
        Logger.d("IEIAd@" + context.javaClass.simpleName, msg)
    }

}
