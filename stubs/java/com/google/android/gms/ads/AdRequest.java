package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not in this repository): an ad request, built empty.
 */
public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
