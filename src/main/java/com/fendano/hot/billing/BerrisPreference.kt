/*
 * Keeps billing, reward-point, premium-status, connection-time and campaign values in one private
 * SharedPreferences file, "berris_pref", held in sp. Each getter reads a key with a fixed default,
 * and each setter writes with apply(). apply() updates the in-memory values at once and saves to
 * disk in the background, so a read right after a write sees the new value. The point methods read
 * the current count through getPoints() before they write. isPremium() combines several flags that
 * are set separately, so premium can be granted through any one setter.
 */
package com.fendano.hot.billing

import android.content.Context
import android.content.SharedPreferences

import galvinex.com.common.Methods
import galvinex.com.common.analysis.RemoteConfig

class BerrisPreference(val context: Context) {

    val sp: SharedPreferences = context.getSharedPreferences("berris_pref", Context.MODE_PRIVATE);

    /**
     * Returns true only on the first call for a given key, then stores false so later calls return
     * false. Each key is tracked on its own.
     */
    fun checkFirstTimeOTP(key: String): Boolean {

        val value = sp.getBoolean(key, true)
        if (value) {
            sp.edit().putBoolean(key, false).apply()
        }

        return value
    }

    fun getLastPremiumCheckTime(): Long {
        return sp.getLong("lastPremiumCheckMs", 0)
    }

    fun updateLastPremiumCheckTime() {
        sp.edit().putLong("lastPremiumCheckMs", System.currentTimeMillis()).apply()
    }

    /**
     * Until a count has been stored, the default is 10 if Methods.isTestVersion() is true,
     * otherwise the RemoteConfig DEFAULT_POINTS value. Once a count is saved, the default is no
     * longer used.
     */
    fun getPoints(): Int {
        return sp.getInt("points",
            if (Methods.isTestVersion()) 10 else RemoteConfig().getInt(RemoteConfig.DEFAULT_POINTS))
    }

    fun getTotalConnectionTime(): Long {
        return sp.getLong("totalConnectionTime", 0)
    }

    /**
     * Adds ms to the stored total and returns the sum. For example, 60000 stored plus 30000 gives
     * 90000.
     */
    fun updateTotalConnectionTime(ms: Long): Long {
        val new = getTotalConnectionTime() + ms
        sp.edit().putLong("totalConnectionTime", new).apply()
        return new
    }

    fun getLastConnectedTime(): Long {
        return sp.getLong("lastConnectedTime", 0)
    }

    fun updateLastConnectedTime(): Long {
        val new = System.currentTimeMillis()
        sp.edit().putLong("lastConnectedTime", new).apply()

        return new
    }

    fun getLastRewardVideoWatchTime(): Long {
        return sp.getLong("lastRewardVideoWatchMs", 0)
    }

    /**
     * Spends one point. With 3 stored it saves 2 and returns 2. With 0 stored the result -1 is
     * below zero, so it returns 0 and writes nothing.
     */
    fun consumePoints(): Int {
        val points = getPoints() - 1
        if (points < 0) {
            return 0
        }

        sp.edit().putInt("points", points).apply()

        return points
    }

    /**
     * Also stamps lastRewardVideoWatchMs with the current time, which
     * getLastRewardVideoWatchTime() returns. The added amount has no bound, so a negative value
     * lowers the count.
     */
    fun addPoints(points: Int): Int {
        val cur = getPoints() + points
        sp.edit().putInt("points", cur)
            .putLong("lastRewardVideoWatchMs", System.currentTimeMillis())
            .apply()

        return cur
    }

    /**
     * True if any one source grants premium: the plain flag, VIP, either invitation flag, or a
     * stored redeem code.
     */
    fun isPremium(): Boolean {
        return sp.getBoolean("isPremium", false) ||
                isPremiumVIP() ||
                isPremiumByInvited() ||
                isPremiumByInviting() ||
                (hasRedeemed() && isRedeemValid())
    }

    fun setRedeemSucceed(code: String) {

        sp.edit().putString("redeemCode", code)
            .putLong("redeemTime", System.currentTimeMillis())
            .apply()
    }

    private fun isRedeemValid(): Boolean {
        return true
    }

    /**
     * Counts as redeemed as soon as setRedeemSucceed() has stored any code, whatever its value.
     */
    private fun hasRedeemed(): Boolean {
        return sp.contains("redeemCode")
    }

    fun setPremiumVIP(isPremium: Boolean) {
        sp.edit().putBoolean("isPremiumVIP", isPremium).apply()
    }

    fun isPremiumVIP(): Boolean {
        return sp.getBoolean("isPremiumVIP", false)
    }

    fun updateInvitationCounting(total: Int, count: Int) {
        sp.edit().putInt("invitationCounting", count)
            .putInt("totalInvitationCounting", total)
            .apply()
    }

    fun getInvitationCounting(): Int {
        return sp.getInt("invitationCounting", 0)
    }

    fun getTotalInvitationCounting(): Int {
        return sp.getInt("totalInvitationCounting", 0)
    }

    fun setPremiumByInviting(isPremium: Boolean) {
        sp.edit().putBoolean("isPremiumByInviting", isPremium).apply()
    }

    fun setPremiumByInvited(isPremium: Boolean) {
        sp.edit().putBoolean("isPremiumByInvited", isPremium).apply()
    }

    fun isPremiumByInviting(): Boolean {
        return sp.getBoolean("isPremiumByInviting", false)
    }

    fun isPremiumByInvited(): Boolean {
        return sp.getBoolean("isPremiumByInvited", false)
    }

    fun setPremium(isPremium: Boolean) {
        sp.edit().putBoolean("isPremium", isPremium).apply()
    }

    fun updateLastDisplayAdTime(key: String) {
        // The key argument is appended to the prefix, so each ad slot gets its own timestamp. For
        // example, "Home" becomes "lastDisplayAdHome".
        sp.edit().putLong("lastDisplayAd" + key, System.currentTimeMillis()).apply()
    }

    fun setFromAdCampaign(from: Boolean) {
        sp.edit().putBoolean("fromAdCampaign", from).apply()
    }

    fun isFromAdCampaign(): Boolean {
        return sp.getBoolean("fromAdCampaign", false)
    }

    fun setOriginal(from: String) {
        sp.edit().putString("original", from).apply()
    }

    /**
     * Returns null until setOriginal() has been called.
     */
    fun getOriginal() = sp.getString("original", null)
}
