package com.dalroren.game.utils;

/**
 * Stand-in for Google Play in-app billing (not in this repository): one bought item.
 */
public class Purchase {
	private String mSku;
	private String mOrderId;
	private String mDeveloperPayload;

	public Purchase(String szSku, String szOrderId, String szPayload) {
		mSku = szSku;
		mOrderId = szOrderId;
		mDeveloperPayload = szPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku + " " + mOrderId;
	}
}
