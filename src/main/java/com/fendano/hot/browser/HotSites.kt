/*
 * Builds the list of suggested websites. It reads one of two remote-config JSON strings, chosen by
 * the stored install source, and turns each array element into a Website with Gson. If anything
 * throws, it returns three fixed entries instead.
 */
package com.fendano.hot.browser

import android.content.Context
import com.galvinex.solat.storage.GeneralStorage
import csu.org.dependency.volley.GsonHelper
import galvinex.com.common.analysis.RemoteConfig
import org.json.JSONArray

class HotSites {

	companion object
	{
		fun getSites(context: Context): ArrayList<Website>
		{
			try {
				// An install source of 1 selects the ads-specific key. Any other value selects the
				// general key.
				val data = if(GeneralStorage(context).getInstalledFrom() == 1) {
					RemoteConfig().getString(RemoteConfig.HOT_WEBSITES_FROM_ADS)
				}
				else {
					RemoteConfig().getString(RemoteConfig.HOT_WEBSITES)
				}
				// A valid but empty array returns an empty list, not the fallback.
				val array = JSONArray(data)
				val gson = GsonHelper.getGson()
				return ArrayList<Website>().also {
					for(i in 0 until array.length())
					{
						val item = array.getJSONObject(i)
						it.add(gson.fromJson(item.toString(), Website::class.java))
					}
				}
			} catch (ex: Exception) {
				//ignore
			}

			// This is reached only after an exception. A partly filled list is dropped, so the
			// result is either all remote or all default.
			return arrayListOf(
				Website(
					"Google", "https://google.com"
				),
				Website(
					"Facebook",
					"https://facebook.com"
				),
				Website(
					"Twitter",
					"https://twitter.com"
				)
			)
		}
	}
}
