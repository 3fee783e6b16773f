/*
 * Sets the lifecycle for a rewarded ad: load with an id and optional listener, show, then forward
 * resume, pause and destroy.
 */
package galvinex.com.news.ads

import android.content.Context

interface AbsRewardedAd {
  fun load(context: Context, id: String, listener: RewardedAdListener? = null)

  fun show(): Boolean

  fun onResume(context: Context)

  fun onPause(context: Context)

  fun onDestroy(context: Context)
}
