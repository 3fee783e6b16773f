/*
 * Supplies fixed ad placement id strings and a random gate that shows chapter ads only part of the
 * time. The id getters return constants, and isAdEnabled uses the two type constants to decide
 * which types are throttled.
 */
package galvinex.com.news.ads

import java.util.Random

class AbsAdszConfig {

    companion object {
      fun getBannerId(): String {
        return "com.muslim.prayer.daily.stl_03"
      }

      fun getCollectVerseId(): String {
        return "com.muslim.prayer.daily.stl_05"
      }

      fun getExitId(): String {
        return "com.muslim.prayer.daily.stl_07"
      }

      fun getHomeBannerId(): String{
        return "com.muslim.prayer.daily.stl_02"
      }

      fun getLaunchAdId(): String {
        return "com.muslim.prayer.daily.stl_01"
      }

      fun getPrayTimeId(): String {
        return "com.muslim.prayer.daily.stl_06"
      }

      fun getVerseSelectId(): String {
        return "com.muslim.prayer.daily.stl_04"
      }

      val TYPE_QURAND_CHAPTER = 1
      val TYPE_FAV_CHAPTER = 2

      fun isAdEnabled(type: Int): Boolean {
        // chapter ads are shown for 3 of the 9 possible random values (0-8)
        val ON_PERCENT = 3
        // For example, nextInt returning 2 enables the ad and 3 disables it; a new Random is made
        // on each call, so results are independent between calls.
        if (type == TYPE_QURAND_CHAPTER || type == TYPE_FAV_CHAPTER) {
          val rand = Random()
          val value = rand.nextInt(9)
          return value < ON_PERCENT
        }
        // Every other type, including unknown values, is always enabled.
        return true
      }
    }
}
