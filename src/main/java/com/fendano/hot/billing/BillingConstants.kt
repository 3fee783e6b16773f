/*
 * Holds the Play Billing product-type strings, the product IDs and a reward amount of 10 as shared
 * companion values.
 */
package com.fendano.hot.billing

class BillingConstants {
    companion object {
        val INAPP = "inapp"
        val SUBS = "subs"
        val REWARD_AMOUNT = 10

        val SUB_YEARLY = "premium_yearly_sub"
        val SUB_MONTHLY = "premium_monthly_sub"
        val INAPP_SINGLE = "premium_single"
        val INAPP_VIP = "premium_vip"
        val INAPP_VIP_DISCOUNT = "premium_vip_discount"
        val INAPP_VIP_ORIGINAL = "premium_vip_original"
    }
}
