/*
 * Wraps a Facebook rewarded video ad behind AbsRewardedAd, translating its SDK callbacks into
 * RewardedAdListener calls. load must run before show; show returns false while no ad has been
 * created. onDestroy releases the ad, so a later load starts fresh.
 */
package galvinex.com.news.ads

import android.content.Context

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

class FacebookRewardedAd : AbsRewardedAd {

    private var rewardedVideoAd: RewardedVideoAd? = null

    override fun load(context: Context, id: String, listener: RewardedAdListener?) {
        // Any ad from an earlier load is destroyed before being replaced, so only one SDK ad is
        // held at a time.
        rewardedVideoAd?.destroy()
        rewardedVideoAd = RewardedVideoAd(context, id);
        rewardedVideoAd!!.setAdListener(object : RewardedVideoAdListener {
            override fun onRewardedVideoClosed() {
                listener?.onRewardedVideoAdClosed()
            }

            override fun onAdClicked(p0: Ad?) {
                // A click is reported to the listener as the ad being opened.
                listener?.onRewardedVideoAdOpened()

            }

            override fun onRewardedVideoCompleted() {
                listener?.onRewardedVideoCompleted()
                // Completion also grants a reward with a fixed amount of 1.
                listener?.onRewarded(1)
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                // A null error is reported as code 0.
                listener?.onRewardedVideoAdFailedToLoad(p1?.errorCode ?: 0)
            }

            override fun onAdLoaded(p0: Ad?) {
                listener?.onRewardedVideoAdLoaded()
            }

            override fun onLoggingImpression(p0: Ad?) {
                // The impression callback is what signals that the video started.
                listener?.onRewardedVideoStarted()
            }
        })
        rewardedVideoAd!!.loadAd()
    }

    override fun show(): Boolean {
        return rewardedVideoAd?.show() ?: false
    }

    override fun onDestroy(context: Context) {
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
    }

    override fun onPause(context: Context) {
    }

    override fun onResume(context: Context) {
    }

}
