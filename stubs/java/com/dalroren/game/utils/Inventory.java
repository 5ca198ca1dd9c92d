package com.dalroren.game.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing (not in this repository): what was bought and not yet
 * consumed, by SKU.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String szSku) {
		return mPurchaseMap.get(szSku);
	}
}
