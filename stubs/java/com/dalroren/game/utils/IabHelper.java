package com.dalroren.game.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play in-app billing (not in this repository). No store is reached: setup
 * succeeds, a purchase answers unpaid unless a test's own call marked its SKU paid, the account's
 * owned items live here until consumed. Listeners are answered at once.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** bought and not yet consumed, as the store keeps them for the account */
	private static final Map<String, Purchase> sOwned = new ConcurrentHashMap<String, Purchase>();
	private static final Set<String> sPaidSkus = new HashSet<String>();
	private static boolean sBillingAvailable = true;
	private static int nOrderCount = 0;

	private boolean mDisposed = false;

	public IabHelper(Context context, String szBase64PublicKey) {
	}

	/** a test's own call: the next purchases of that SKU are paid */
	public static void setPaid(String szSku, boolean bPaid) {
		if (bPaid) {
			sPaidSkus.add(szSku);
		} else {
			sPaidSkus.remove(szSku);
		}
	}

	/** a test's own call: the billing service is there or not */
	public static void setBillingAvailable(boolean bAvailable) {
		sBillingAvailable = bAvailable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (sBillingAvailable) {
			listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		} else {
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		inv.mPurchaseMap.putAll(sOwned);
		listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}

	public void launchPurchaseFlow(Activity act, String szSku, int nRequestCode,
			OnIabPurchaseFinishedListener listener, String szPayload) {
		if (mDisposed || !sPaidSkus.contains(szSku)) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_ERROR, "Purchase not paid."), null);
			return;
		}
		Purchase purchase = new Purchase(szSku, "order." + (++nOrderCount), szPayload);
		sOwned.put(szSku, purchase);
		listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (sOwned.remove(purchase.getSku()) != null) {
			listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned: " + purchase.getSku()));
		}
	}

	public void dispose() {
		mDisposed = true;
	}
}
