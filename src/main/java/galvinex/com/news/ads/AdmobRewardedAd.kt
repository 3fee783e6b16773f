/*
 * Wraps the Google Mobile Ads rewarded video instance behind AbsRewardedAd. load fetches the
 * instance for the context, installs a listener that relays each SDK callback to the optional
 * RewardedAdListener, and starts loading the given unit id. show displays the ad only once the SDK
 * reports it loaded, and the lifecycle methods pass through to the instance.
 */
package galvinex.com.news.ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdmobRewardedAd : AbsRewardedAd{
  private var mRewardedVideoAd: RewardedVideoAd? = null

  override fun load(context: Context,
    id: String,
    listener: RewardedAdListener?) {
      // The instance is fetched again on each load and its listener replaced, so only the latest
      // caller's listener receives events.
      mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
      mRewardedVideoAd!!.rewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onRewardedVideoAdClosed() {
          listener?.onRewardedVideoAdClosed()
        }

        override fun onRewardedVideoAdLeftApplication() {
          listener?.onRewardedVideoAdLeftApplication()
        }

        override fun onRewardedVideoAdLoaded() {
          listener?.onRewardedVideoAdLoaded()
        }

        override fun onRewardedVideoAdOpened() {
          listener?.onRewardedVideoAdOpened()
        }

        override fun onRewardedVideoCompleted() {
          listener?.onRewardedVideoCompleted()
        }

        override fun onRewarded(reward: RewardItem?) {
          // A null reward is reported as an amount of 0.
          listener?.onRewarded(reward?.amount ?: 0)
        }

        override fun onRewardedVideoStarted() {
          listener?.onRewardedVideoStarted()
        }

        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
          listener?.onRewardedVideoAdFailedToLoad(errorCode)
        }
      }

     val adRequest = AdRequest.Builder().build()
      mRewardedVideoAd!!.loadAd(id, adRequest)
    }


  override fun show(): Boolean {
    // Returns false when load was never called or the ad has not finished loading.
    if(mRewardedVideoAd?.isLoaded == true){
      mRewardedVideoAd!!.show()
      return true
    }
    return false
  }

  /**
   * Resume, pause and destroy do nothing until load has set the instance.
   */
  override fun onResume(context: Context) {
    mRewardedVideoAd?.resume(context)
  }

  override fun onPause(context: Context) {
    mRewardedVideoAd?.pause(context)
  }

  override fun onDestroy(context: Context) {
    mRewardedVideoAd?.destroy(context)
  }

}
