/*
 * Adds premium tracking to the base billing manager: isPremium() is true when a cached flag from
 * BerrisPreference is set or a redeem code is stored in the "purchases" preferences. One init
 * overload turns restored purchases into premium on/off changes reported through PremiumCallback.
 * The other fetches SKU details for priced Skuable entries before the history query, and reports
 * every priced SKU as owned once the user is premium. bPref is only assigned by the
 * PremiumCallback overload, so that overload must run before setRedeemSucceed.
 */
package com.fendano.hot.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingClient;

import common.billing.bill.PurchaseHistoryCallback;
import common.billing.bill.PurchaseItem;
import common.billing.bill.ReadyCallback;
import common.billing.bill.SkuItem;
import common.billing.bill.SkusQueryCallback;
import common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BillManagerWrap extends BillingManager {

	/**
	 * Loaded from bPref in init and changed by the history callbacks; isPremium() also counts a
	 * stored redeem code.
	 */
	protected boolean isPremium = false;
	protected BerrisPreference bPref;
	private HashSet<String> mSkus = new HashSet<>();

	public BillManagerWrap(Context context) {
		super(context);
	}

	/**
	 * Stores the code and the current time, so the "redeemCode" key makes hasRedeemed() true in
	 * later sessions too.
	 */
	public void setRedeemSucceed(final String code) {
		preferences.edit()
				.putString("redeemCode", code)
				.putLong("redeemTime", System.currentTimeMillis())
				.apply();
		this.bPref.setPremium(true);
	}

	private boolean hasRedeemed() {
		return preferences.contains("redeemCode");
	}

	private boolean isRedeemValid() {
		return true;
	}

	public boolean isPremium() {
		return this.isPremium || (hasRedeemed() && isRedeemValid());
	}

	/**
	 * Passes no ready callback, so history is queried as soon as setup succeeds. A SKU starting
	 * with "premium" turns premium on and notifies only on a false-to-true change, then returns
	 * before the revocation check. Otherwise premium is turned off only if 600,000 ms (10 minutes)
	 * have passed since the last check and both the cached flag and isPremiumVIP() are true. For
	 * example, with the last check 4 minutes ago, nothing changes.
	 */
	public void init(final Activity context, final PremiumCallback premiumCallback) {
		this.bPref = new BerrisPreference(context);
		this.isPremium = this.bPref.isPremium();
		init(context, new PurchaseHistoryCallback() {
			@Override
			public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
				if (purchaseItems != null && purchaseItems.size() > 0) {
					for (PurchaseItem item : purchaseItems) {
						if (item.skuId.startsWith("premium")) {
							if (!BillManagerWrap.this.isPremium) {
								BillManagerWrap.this.isPremium = true;
								BillManagerWrap.this.bPref.setPremium(true);
								BillManagerWrap.this.bPref.updateLastPremiumCheckTime();
								premiumCallback.onPremiumChanged(true);
							}
							return;
						}
					}
				}
				long time = System.currentTimeMillis() - BillManagerWrap.this.bPref.getLastPremiumCheckTime();
				if (time >= 10 * 60 * 1000) {
					boolean isVIP = BillManagerWrap.this.bPref.isPremiumVIP();
					if (BillManagerWrap.this.isPremium && isVIP) {
						BillManagerWrap.this.isPremium = false;
						BillManagerWrap.this.bPref.setPremium(false);
						BillManagerWrap.this.bPref.updateLastPremiumCheckTime();
						premiumCallback.onPremiumChanged(false);
					}
				}
			}
		});
	}

	/**
	 * Only entries with non-empty pricing are used. If the user is already premium, the callback
	 * at once gets one placeholder per priced SKU, with an empty order id and token, and no
	 * billing connection is started.
	 */
	public void init(final Activity context,
					 final List<? extends Skuable> dialogList,
					 final PurchaseHistoryCallback callback, final SkusQueryCallback queryCallback) {
		final List<String> skus = new ArrayList<>();
		if (dialogList != null) {
			for (Skuable dialog : dialogList) {
				if (!CommonUtil.isEmpty(dialog.pricing())) {
					skus.add(dialog.getSku());
				}
			}
		}
		if (isPremium()) {
			List<PurchaseItem> result = new ArrayList<>();
			if (dialogList != null) {
				for (Skuable dialog : dialogList) {
					if (!CommonUtil.isEmpty(dialog.pricing())) {
						result.add(new PurchaseItem(dialog.getSku(), "", ""));
					}
				}
			}
			callback.onPurchasesUpdated(result);
			return;
		}
		init(context, new PurchaseHistoryCallback() {
			@Override
			public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
				boolean needCallback = true;
				if (purchaseItems != null) {
					for (PurchaseItem item : purchaseItems) {
						if (item.isPremium()) {
							BillManagerWrap.this.isPremium = true;
							break;
						}
						// addItemToSku returns false, so needCallback stays true and the callback
						// fires directly below.
						boolean b = addItemToSku(item, new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								callback.onPurchasesUpdated(purchaseItems);
							}
						});
						if (b) {
							needCallback = false;
						}
					}
					// Premium, whether from a purchase or a redeem code, replaces the list in
					// place with placeholders for every priced SKU.
					if (BillManagerWrap.this.isPremium()) {
						purchaseItems.clear();
						if (dialogList != null) {
							for (Skuable dialog : dialogList) {
								if (!CommonUtil.isEmpty(dialog.pricing())) {
									purchaseItems.add(new PurchaseItem(dialog.getSku(), "", ""));
								}
							}
						}
					}
				}
				if (needCallback) {
					callback.onPurchasesUpdated(purchaseItems);
				}
			}
		}, new ReadyCallback() {
			@Override
			public void ready(final Runnable runnable) {
				if (queryCallback != null) {
					query(skus, BillingClient.SkuType.INAPP, new SkusQueryCallback() {
						@Override
						public void onSkuDetailsResponse(List<SkuItem> skuItems) {
							BillingLogger.log("onSkuDetailsResponse");
							queryCallback.onSkuDetailsResponse(skuItems);
							if (runnable != null) {
								runnable.run();
							}
						}
					});
				}
			}
		});
	}

	private boolean addItemToSku(PurchaseItem item, DialogInterface.OnDismissListener dismissListener) {
		this.mSkus.add(item.skuId);
		return false;
	}

	/**
	 * The base class calls this after a successful purchase and before notifying the purchase
	 * callback; the SKU is recorded here.
	 */
	@Override
	protected void onItemPurchased(PurchaseItem item) {
		super.onItemPurchased(item);
		addItemToSku(item, null);
	}
}
