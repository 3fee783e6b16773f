/*
 * Shows one native ad card inside a fragment. The view is inflated hidden; once it is created, an
 * ad agent is built for the ad type taken from the arguments and told to load. The listener logs
 * load, success, click and error through AdAnalystics under the mapped key or the type number, and
 * on success the card is filled, made visible and registered for interaction. A scroll listener
 * then reports a one-time display event, and doDestroy clears queued handler work and destroys the
 * agent.
 */
package galvinex.com.news.ads

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import com.galvinex.solat.AdAnalystics
import com.galvinex.solat.ads.AdType

import galvinex.com.ads.R
import galvinex.com.news.ads.ie.IEAdsAgent

open class BaseAdFragment : galvinex.com.abs.BaseAdFragment() {

    var adType = 0

    private var feed_item_cta: TextView? = null
    private var feed_item_sponsor: TextView? = null
    private var feed_item_title: TextView? = null
    private var feed_item_desc: TextView? = null

    companion object {
        fun getInstance(adType: Int): BaseAdFragment {
            val args = Bundle()
            args.putInt("adType", adType)
            val fragment = BaseAdFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle or a missing key falls back to the universal banner type.
        adType = arguments?.getInt("adType", AdType.AD_UNIVERSAL_BANNER) ?: AdType.AD_UNIVERSAL_BANNER
        val view = inflater.inflate(defaultLayout(), container, false)
        // Stays hidden until onAdLoaded, so a failed load leaves nothing on screen.
        view?.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Runs after initViews so the text views are already looked up before any load callback
        // fills them.
        loadAd(adType)
    }

    private fun defaultLayout(): Int {
        return R.layout.item_news_feed_ie_ad1
    }

    private fun initViews(view: View?) {
        feed_item_cta = view?.findViewById<TextView>(R.id.feed_item_cta)
        feed_item_sponsor = view?.findViewById<TextView>(R.id.feed_item_sponsor)
        feed_item_title = view?.findViewById<TextView>(R.id.feed_item_title)
        feed_item_desc = view?.findViewById<TextView>(R.id.feed_item_desc)
    }

    /**
     * Types without an entry are logged under their number as text, e.g. type 7 is logged as "7".
     */
    val adlogKeyMap = mapOf(
            AdType.AD_UNIVERSAL_BANNER to AdAnalystics.UNIVERSAL_BANNER,
            AdType.AD_HOMEPAGE_BANNER to AdAnalystics.HOMEPAGE_BANNER)

    override fun doDestroy() {
        super.doDestroy()
        log("doDestroy")
        // Drops queued callbacks and messages on handler before the agent is destroyed.
        handler.removeCallbacksAndMessages(null)
        adsAgent?.let { it.destroy() }
    }

    private var adsAgent: AbsAdsAgent? = null


    private val handler = Handler()

    /**
     * Subclasses can override this to supply another agent; the default asserts that context is
     * non-null, so the fragment must be attached.
     */
    open fun getAdAgent(adType: Int): AbsAdsAgent {
        val adAgent = IEAdsAgent()
        adAgent.init(context!!, adType)
        return adAgent
    }

    open fun loadAd(adType: Int) {
        log("loadAd")
        AdAnalystics(context).logLoad(adlogKeyMap[adType] ?: adType.toString())

        val adAgent = getAdAgent(adType)
        // Kept so checkViewDisplayed and doDestroy can reach the agent from the latest load.
        this.adsAgent = adAgent
        adAgent.setAdListener(object : AbsAdsAgent.AdListener {
            override fun onAdLoaded(ad: AbsAdsAgent?) {
                log("onAdLoaded:" + ad?.getAdTitle())
                AdAnalystics(context).logSucceed(adlogKeyMap[adType] ?: adType.toString())
                this@BaseAdFragment.onAdLoaded(ad)
            }

            override fun onAdClicked(ad: AbsAdsAgent?) {
                AdAnalystics(context).logClick(adlogKeyMap[adType] ?: adType.toString())
                onAdClicked()
            }

            override fun onError(ad: AbsAdsAgent?, errorMsg: String?) {
                log("onError:" + errorMsg)
                AdAnalystics(context).logError(adlogKeyMap[adType] ?: adType.toString(), errorMsg ?: "nil")
                log(errorMsg)
                onAdError()
            }
        })
        adAgent.loadAd()
    }

    open fun onAdLoaded(ad: AbsAdsAgent?) {
        log("onAdLoaded:" + ad?.getAdTitle() + ", " + ad?.getAdSubtitle())
        this.view?.visibility = View.VISIBLE
        // The listener is added on each successful load, and onDestroyView removes it.
        this.view?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)

        // A null or empty call-to-action hides both the button and the sponsor label; otherwise
        // both are shown with the text.
        if (ad?.getCTA() == null || (ad?.getCTA()?.length ?: 0) == 0) {
            feed_item_cta?.visibility = View.GONE
            feed_item_sponsor?.visibility = View.GONE
        } else {
            feed_item_cta?.visibility = View.VISIBLE
            feed_item_sponsor?.visibility = View.VISIBLE
            feed_item_cta?.text = (ad?.getCTA())
        }

        feed_item_title?.text = ad?.getAdTitle()
        feed_item_desc?.text = ad?.getAdSubtitle()

        if (view != null) {
            ad?.registerViewForInteraction(view)
        }
    }

    /**
     * The Boolean from checkViewDisplayed is ignored here; the callback only triggers the check.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { checkViewDisplayed() }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        super.onDestroyView()
    }

    /**
     * Only set to true and never reset in this class, so display is reported at most once per
     * fragment instance.
     */
    private var isAdDisplayed = false

    // Reports the ad as displayed once, when its top edge becomes visible
    private fun checkViewDisplayed(): Boolean {
        val rect = Rect()
        if (this.view == null) {
            return false;
        }
        val visible = this.view!!.getLocalVisibleRect(rect)

        if (!isAdDisplayed) {
            log(this.view!!.height.toString() + ", " + rect.top + ", " + rect.bottom)
            // A top of 0 in local coordinates means the top edge is not clipped; it counts only
            // when some of the ad is visible.
            if (visible && rect.top == 0) {
                isAdDisplayed = true
                // The agent is notified before the subclass hook.
                adsAgent?.onAdDisplayed()
                onAdDisplayed()
            }
        }
        return true
    }

    /**
     * Empty hooks that subclasses override to react to an error, a click or a display.
     */
    open fun onAdError() {
    }

    open fun onAdClicked() {
    }

    open fun onAdDisplayed() {
    }
}
