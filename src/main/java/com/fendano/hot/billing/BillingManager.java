/*
 * Wraps the Play BillingClient. init connects, restores owned in-app purchases and subscriptions,
 * and hands the combined list to a history callback. startPurchase launches a purchase flow and
 * registers a per-SKU callback, which the PurchasesUpdatedListener later completes or cancels. SKU
 * details fetched by query fill skuMap, so later purchase items carry a price. In test versions
 * one-time purchases are consumed and their tokens flagged in the "purchases" preferences, which
 * getPurchases uses to filter in-app items. init must run before query, startPurchase or any
 * history query, because they all use mBillingClient.
 */
package com.fendano.hot.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pridevik.Logger;

import common.billing.bill.IBillManager;
import common.billing.bill.PurchaseHistoryCallback;
import common.billing.bill.PurchaseItem;
import common.billing.bill.PurchaseItemCallback;
import common.billing.bill.ReadyCallback;
import common.billing.bill.SkuItem;
import common.billing.bill.SkusQueryCallback;

import galvinex.com.common.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingManager implements IBillManager {
	/**
	 * Both ids end in "sub", which is the suffix startPurchase uses to launch a subscription.
	 */
	public static final String SUB_MONTHLY = "premium_monthly_sub";
	public static final String SUB_YEARLY = "premium_yearly_sub";
	/**
	 * The private "purchases" store holds consume flags keyed by purchase token, plus redeem data
	 * written by the subclass.
	 */
	protected SharedPreferences preferences;
	private final String TAG = "BillingManager";
	private BillingClient mBillingClient;
	protected Activity context;
	/**
	 * Pending purchase callbacks keyed by SKU; an entry is removed once its result arrives.
	 */
	private Map<String, PurchaseItemCallback> purchaseCallbackMap = new LinkedHashMap<>();
	/**
	 * Created in the constructor, so results posted through it run on the constructing thread's
	 * Looper, and that thread must have one.
	 */
	private Handler handler = new Handler();
	/**
	 * Filled by query and read by getPurchaseItem to attach prices.
	 */
	private HashMap<String, SkuItem> skuMap = new HashMap<>();

	public BillingManager(Context context) {
		preferences = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
	}

	public void init(Activity context) {
		init(context, null);
	}

	public void init(Activity context, PurchaseHistoryCallback completedCallback) {
		init(context, completedCallback, null);
	}

	/**
	 * Builds a new client on each call, then connects. On successful setup the history query runs
	 * at once or, if a ready callback is given, only when that callback runs the Runnable it
	 * receives. A failed setup or a disconnect reports nothing to completedCallback.
	 */
	public void init(final Activity context, final PurchaseHistoryCallback completedCallback, ReadyCallback readyCallback) {
		this.context = context;
		mBillingClient = BillingClient.newBuilder(context).setListener(
				new PurchasesUpdatedListener() {
					@Override
					public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
						BillingLogger.log("update by listener-> " + responseCode);
						// An OK result completes each returned purchase through getPurchase. Any
						// other code comes with no SKU, so the newest pending purchase is
						// cancelled instead, with a mapped error code.
						if (responseCode == BillingClient.BillingResponse.OK) {
							if (purchases != null) {
								for (Purchase purchase : purchases) {
									getPurchase(purchase, responseCode);
								}
							}
						} else {
							if (purchaseCallbackMap != null && !purchaseCallbackMap.isEmpty()) {
								// the most recently started purchase is the last key
								String sku = "";
								for (String s : purchaseCallbackMap.keySet()) {
									sku = s;
								}
								PurchaseItemCallback callback = purchaseCallbackMap.get(sku);
								if (callback != null) {
									callback.onPurchaseCancelled(new PurchaseItem(sku, "", ""), getErrorCode(responseCode));
									purchaseCallbackMap.remove(sku);
								}
							}
						}
					}
				}).build();

		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(int responseCode) {
				if (responseCode == BillingResponse.OK) {
					if (readyCallback != null) {
						readyCallback.ready(new Runnable() {
							@Override
							public void run() {
								doQuery(completedCallback);
							}
						});
					}
					else {
						doQuery(completedCallback);
					}
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	/**
	 * The price is set only if query has already returned details for this SKU; otherwise it stays
	 * unset.
	 */
	private PurchaseItem getPurchaseItem(Purchase purchase) {
		final String sku = purchase.getSku();
		PurchaseItem item = new PurchaseItem(sku, purchase.getOrderId(), purchase.getPurchaseToken());
		SkuItem skuItem = skuMap.get(sku);
		if (skuItem != null) {
			item.price = skuItem.price;
		}
		return item;
	}

	/**
	 * A purchase with no pending callback, one not started through startPurchase, is ignored and
	 * onItemPurchased is not called. In test versions a non-subscription is consumed first, and
	 * the callback is notified once the consume finishes.
	 */
	private void getPurchase(Purchase purchase, int responseCode) {
		String sku = purchase.getSku();
		PurchaseItemCallback callback = purchaseCallbackMap.get(sku);
		if (callback == null) {
			return;
		}
		PurchaseItem item = getPurchaseItem(purchase);
		if (responseCode == BillingResponse.OK) {
			BillingLogger.log("purchase succeed: " + item.toString());
			onItemPurchased(item);
			if (Methods.isTestVersion() && !item.isSubscription()) {
				consume(item, callback);
			}
			else {
				callback.onPurchasesUpdated(item);
			}
		}
		else {
			callback.onPurchaseCancelled(item, getErrorCode(responseCode));
		}
		purchaseCallbackMap.remove(sku);
	}

	/**
	 * Chains in-app history and then active subscriptions into one list. In test versions the
	 * first in-app item is consumed before the subscription query. A failed query adds nothing, so
	 * completedCallback gets a non-null list, which may be empty.
	 */
	private void doQuery(final PurchaseHistoryCallback completedCallback) {
		queryInApps(new PurchaseHistoryCallback() {
			@Override
			public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
				final List<PurchaseItem> list = new ArrayList<>();
				if (purchaseItems != null) {
					list.addAll(purchaseItems);
				}
				if (Methods.isTestVersion()) {
					if (!list.isEmpty()) {
						PurchaseItem item = list.get(0);
						consume(item, new PurchaseItemCallback() {
							@Override
							public void onPurchasesUpdated(PurchaseItem item) {
								querySubs(new PurchaseHistoryCallback() {
									@Override
									public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
										if (purchaseItems != null) {
											list.addAll(purchaseItems);
										}
										if (completedCallback != null) {
											completedCallback.onPurchasesUpdated(list);
										}
									}
								});
							}

							@Override
							public void onPurchaseCancelled(PurchaseItem purchaseItem, int errorCode) {
							}
						});
					}
					else {
						querySubs(new PurchaseHistoryCallback() {
							@Override
							public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
								if (purchaseItems != null) {
									list.addAll(purchaseItems);
								}
								if (completedCallback != null) {
									completedCallback.onPurchasesUpdated(list);
								}
							}
						});
					}
				}
				else {
					querySubs(new PurchaseHistoryCallback() {
						@Override
						public void onPurchasesUpdated(List<PurchaseItem> purchaseItems) {
							if (purchaseItems != null) {
								list.addAll(purchaseItems);
							}
							if (completedCallback != null) {
								completedCallback.onPurchasesUpdated(list);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * The worker thread only posts back to a Handler created on the calling thread, so
	 * queryPurchases runs on the caller's Looper thread. The caller therefore needs a Looper.
	 */
	final void querySubs(final PurchaseHistoryCallback callback) {
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				super.run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						final Purchase.PurchasesResult purchases = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
						final int responseCode = purchases.getResponseCode();
						final List<Purchase> purchaseList = purchases.getPurchasesList();
						onPurchaseHistoryResponse(responseCode, purchaseList, callback);
					}
				});
			}
		}.start();
	}

	/**
	 * On failure or a null list the callback gets null, which doQuery treats as no subscriptions.
	 */
	private void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchaseList, PurchaseHistoryCallback callback) {
		if (responseCode == BillingResponse.OK && purchaseList != null) {
			BillingLogger.log("update by sub query");
			getPurchases(purchaseList, callback);
		}
		else {
			callback.onPurchasesUpdated(null);
		}
	}

	private void queryInApps(final PurchaseHistoryCallback completedCallback) {
		mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
			@Override
			public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchaseList) {
				if (responseCode == BillingResponse.OK && purchaseList != null) {
					BillingLogger.log("in-app update by query: " + purchaseList.size());
					getPurchases(purchaseList, completedCallback);
				}
				else {
					completedCallback.onPurchasesUpdated(null);
				}
			}
		});
	}

	/**
	 * Subscriptions count only while auto-renewing. In test versions an in-app item counts only if
	 * consume flagged its token; otherwise every in-app item counts. The callback gets the list
	 * through handler.post, so it fires only after this method has returned the same list.
	 */
	private List<PurchaseItem> getPurchases(List<Purchase> purchaseList, PurchaseHistoryCallback completedCallback) {
		final List<PurchaseItem> list = new ArrayList<>();
		for (Purchase purchase : purchaseList) {
			BillingLogger.log("purchased: " + purchase.getSku() + ": " + purchase.getOrderId() + " " + purchase.getPurchaseToken() + ": " + purchase.isAutoRenewing());
			PurchaseItem item = getPurchaseItem(purchase);
			if (item.isSubscription()) {
				if (purchase.isAutoRenewing()) {
					list.add(item);
				}
			}
			else if (Methods.isTestVersion()) {
				if (preferences.getBoolean(item.token, false)) {
					list.add(item);
				}
			}
			else {
				list.add(item);
			}
		}
		if (completedCallback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					completedCallback.onPurchasesUpdated(list);
				}
			});
		}
		return list;
	}

	@Override
	public void query(final List<String> skus, String type, final SkusQueryCallback callback) {
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setType(type).setSkusList(skus);
		mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
				Logger.d(TAG, "onSkuDetailsResponse: " + responseCode);
				if (responseCode == BillingResponse.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
					Logger.d(TAG, "sku detail size: " + skuDetailsList.size());
					List<SkuItem> list = new ArrayList<>();
					for (SkuDetails skuDetails : skuDetailsList) {
						SkuItem item = new SkuItem(skuDetails.getSku(),
								skuDetails.getTitle(),
								skuDetails.getPrice(),
								skuDetails.getDescription());
						item.currency = skuDetails.getPriceCurrencyCode();
						// The long division drops the fraction, so 1,990,000 micros gives 1.
						item.value = skuDetails.getPriceAmountMicros() / 1000000;
						skuMap.put(item.sku, item);
						list.add(item);
					}
					callback.onSkuDetailsResponse(list);
				}
				else {
					callback.onSkuDetailsResponse(null);
				}
			}
		});
	}

	/**
	 * The token is flagged in preferences and the callback is notified whatever response code
	 * comes back.
	 */
	private void consume(final PurchaseItem item, final PurchaseItemCallback callback) {
		mBillingClient.consumeAsync(item.token, new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(int responseCode, String outToken) {
				BillingLogger.log("consumed: " + responseCode + " ," + outToken);
				preferences.edit()
						.putBoolean(item.token, true)
						.apply();
				callback.onPurchasesUpdated(item);
			}
		});
	}

	@Override
	public boolean startPurchase(String skuId, final PurchaseItemCallback callback) {
		BillingFlowParams flowParams = BillingFlowParams.newBuilder()
				.setSku(skuId)
				.setType(skuId.endsWith("sub") ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
				.build();
		int responseCode = mBillingClient.launchBillingFlow(context, flowParams);
		BillingLogger.log("start startPurchase: " + skuId + "->" + responseCode);
		if (responseCode == BillingResponse.ITEM_ALREADY_OWNED && Methods.isTestVersion()) {
			consume(new PurchaseItem(skuId, "", ""),
					new PremiumDialog.Callback() {
						@Override
						public void onPurchasesUpdated(PurchaseItem item) {
						}

						@Override
						public void onCancelClicked() {
						}

						@Override
						public void onPurchaseCancelled(PurchaseItem purchaseItem, int errorCode) {
						}
					});
		}
		boolean succeed = (responseCode == BillingResponse.OK);
		if (succeed) {
			purchaseCallbackMap.put(skuId, callback);
		}
		else if (callback != null) {
			callback.onPurchaseCancelled(new PurchaseItem(skuId, "", ""), getErrorCode(responseCode));
		}
		return succeed;
	}

	/**
	 * Runs for each successful purchase that had a pending callback, before that callback is
	 * notified; it does nothing here.
	 */
	protected void onItemPurchased(PurchaseItem item) {
	}

	/**
	 * Does nothing before init because a null client is skipped. Exceptions from endConnection are
	 * ignored.
	 */
	public void end() {
		if (mBillingClient != null) {
			try {
				mBillingClient.endConnection();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * 转换错误码， 为了有区别于BillingClient.BillingResponse
	 */
	private int getErrorCode(int code) {
		// Non-negative codes map to -10 and below, and negative codes to -21 and below. For
		// example, 1 gives -11 and -1 gives -21.
		if (code < 0) {
			return code - 20;
		}
		return code * -1 - 10;
	}

	/**
	 * This is a separate preferences file from the "purchases" store that consume writes to.
	 */
	public void clear(Context context) {
		context.getSharedPreferences("test_purchase",
				Context.MODE_PRIVATE).edit().clear().apply();
	}
}
