package common.billing.bill

/**
 * Carries the new premium state of the user.
 */
class PremiumChangeEvent(val isPremium: Boolean)
