package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not in this repository): the banner's size.
 */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
