/*
 * Maps an ad type and a language index to an ad id string resource. getAdId reads the resource id
 * from AD_IDS, using type as the row and lang as the column, then resolves it through the context,
 * logs it and returns it.
 */
package galvinex.com.news.ads

import android.content.Context
import android.util.Log

class AdsManager {

    companion object {
        val AD_TYPE_LIST = 1
        val AD_TYPE_NEWS_DETAIL = 2
        val AD_TYPE_HOME_PAGE = 5
        val AD_IDS =
            arrayOf(arrayOf(0, 0, 0),
              arrayOf(0,
                0,
                0),
              arrayOf(0, 0, 0),
              arrayOf(0, 0, 0)
            )

        /**
         * type must be 0 to 3 and lang 0 to 2, or the array lookup throws
         * ArrayIndexOutOfBoundsException.
         */
        fun getAdId(context: Context, type: Int, lang: Int): String {
            val id = context.getString(AD_IDS[type][lang])
            Log.d("AdsManager", id)
            return id
        }
    }
}
