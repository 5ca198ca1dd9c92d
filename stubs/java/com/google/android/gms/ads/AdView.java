package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads (not in this repository): a plain view where the banner would be.
 * No ad is fetched.
 */
public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String szAdUnitId) {
		mAdUnitId = szAdUnitId;
	}

	public void loadAd(AdRequest adRequest) {
	}
}
