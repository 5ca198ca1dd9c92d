/*
 * Pins the rules in StringUtils, LengthFilter, Platform and AndroidUtils with boundary inputs, run
 * under Robolectric so network, display, location, activity services, assets and raw resources are
 * the emulated ones. Each test builds its own inputs, and each expected number can be traced from
 * the given arguments. Helpers filter and networkType prepare one call of LengthFilter.filter and
 * AndroidUtils.getNetworkType.
 */
package com.dalroren.game;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannedString;

import com.dalroren.game.constant.ApplicationConstant;
import com.dalroren.game.constant.Platform;
import com.dalroren.game.utils.AndroidUtils;
import com.dalroren.game.utils.StringUtils;
import com.dalroren.game.zombielanding.LengthFilter;
import com.dalroren.game.zombielanding.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesTest extends AppTestBase {

	@Test
	public void stringChecks() {
		// isEmpty counts null and whitespace-only text as empty.
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(" \t"));
		assertFalse(StringUtils.isEmpty("a"));
		// isNumberal allows a leading minus but needs digits on both sides of a point: "1." and
		// ".5" fail.
		assertTrue(StringUtils.isNumberal("-1.5"));
		assertFalse(StringUtils.isNumberal("1."));
		assertFalse(StringUtils.isNumberal(".5"));
		// The test expects .com.cn accepted and .org refused.
		assertTrue(StringUtils.isEmail("a_1@mail.com.cn"));
		assertFalse(StringUtils.isEmail("a@mail.org"));
		// Six letters or digits pass, five fail, and an underscore fails even at seven chars.
		assertTrue(StringUtils.isUseablePassword("abc123"));
		assertFalse(StringUtils.isUseablePassword("abc12"));
		assertFalse(StringUtils.isUseablePassword("abc_123"));
		// The second argument acts as a pattern where '.' matches any char, so "abc" matches
		// "a.c"; a null source gives false.
		assertTrue(StringUtils.findStr("a.c", "a.c"));
		assertTrue(StringUtils.findStr("abc", "a.c"));
		assertFalse(StringUtils.findStr(null, "a"));
		// 0xd7a3 is still kept and 0xd7a4 ignored; 0xf900 is kept again, so the ignored range ends
		// below it.
		assertTrue(StringUtils.ignoreChar((char) 0xd7a4));
		assertFalse(StringUtils.ignoreChar((char) 0xd7a3));
		assertFalse(StringUtils.ignoreChar((char) 0xf900));
	}

	@Test
	public void stringConversions() {
		// The text is trimmed and cut to at most n decimals, never padded: "3.1" at 5 stays "3.1";
		// a negative n or text that is not a number gives null.
		assertEquals("3.14", StringUtils.conDeciStr(" 3.14159 ", 2));
		assertEquals("3", StringUtils.conDeciStr("3.14159", 0));
		assertEquals("3.1", StringUtils.conDeciStr("3.1", 5));
		assertNull(StringUtils.conDeciStr("3.1", -1));
		assertNull(StringUtils.conDeciStr("x", 1));
		// StringToInt does not trim: " 5" gives 0, as do null and any text that fails to parse.
		assertEquals(42, StringUtils.StringToInt("42"));
		assertEquals(0, StringUtils.StringToInt(" 5"));
		assertEquals(0, StringUtils.StringToInt(null));
		// Above the int range, so StringToLong must parse as long.
		assertEquals(5000000000L, StringUtils.StringToLong("5000000000"));
		assertEquals(0, StringUtils.StringToLong("x"));
		// Chinese chars count 2: "ab中文" = 1 + 1 + 2 + 2 = 6; a lone space counts 0.
		assertEquals(6, StringUtils.getLength("ab中文"));
		assertEquals(0, StringUtils.getLength(" "));
		// Each pair is start and end-exclusive index: "an" at 1 gives {1, 3}, at 3 gives {3, 5};
		// an empty pattern gives null.
		List<int[]> found = StringUtils.getMatStrIndex("an", "banana");
		assertArrayEquals(new int[] { 1, 3 }, found.get(0));
		assertArrayEquals(new int[] { 3, 5 }, found.get(1));
		assertEquals(2, found.size());
		assertNull(StringUtils.getMatStrIndex("", "banana"));
	}

	@Test
	public void sizesFormatted() {
		// Under 1024 bytes the unit is B; 1536 / 1024 = 1.5 gives "1.5K", whole values drop the
		// decimals, and 2^40 / 2^30 = 1024 is returned as bare "1024".
		assertEquals("1023B", StringUtils.formatSize(1023));
		assertEquals("1K", StringUtils.formatSize(1024));
		assertEquals("1.5K", StringUtils.formatSize(1536));
		assertEquals("2M", StringUtils.formatSize(2L << 20));
		assertEquals("1.5M", StringUtils.formatSize((1L << 20) + (512L << 10)));
		assertEquals("3G", StringUtils.formatSize(3L << 30));
		assertEquals("1.5G", StringUtils.formatSize((1L << 30) + (512L << 20)));
		assertEquals("1024", StringUtils.formatSize(1L << 40));
	}

	/**
	 * Inserts szSource at the end of szDest (dstart = dend = length) through a 10-unit filter and
	 * returns what it lets through.
	 */
	private static String filter(String szSource, String szDest) {
		return new LengthFilter(10).filter(szSource, 0, szSource.length(), new SpannedString(szDest), szDest.length(),
				szDest.length()).toString();
	}

	@Test
	public void lengthFilterCountsDoubleBytesTwice() {
		// "12345678" uses 8 of 10 units: "abc" keeps "ab"; "中" takes the last 2; "中文12345a" is
		// already 2 + 2 + 5 + 1 = 10, so nothing fits.
		assertEquals("ab", filter("abc", "12345678"));
		assertEquals("中", filter("中a", "12345678"));
		assertEquals("*", filter("\ue000a", "12345678"));
		assertEquals("", filter("a", "中文12345a"));
		// at the limit, a selection replaced by as many chars fits
		assertEquals("ab", new LengthFilter(10).filter("ab", 0, 2, new SpannedString("1234567890"), 0, 2).toString());
		try {
			// A limit of 0 is refused, and the message names the value.
			new LengthFilter(0);
			assertTrue(false);
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("0"));
		}
	}

	@Test
	public void platformsById() {
		// Id 9 is XIAOMI; an id no platform has gives null.
		assertEquals(Platform.XIAOMI, Platform.getPlatformById(9));
		assertNull(Platform.getPlatformById(42));
	}

	/**
	 * Sets the emulated active network to the given type and state, then asks AndroidUtils for its
	 * code.
	 */
	private static int networkType(Context context, int nType, boolean bConnected) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = bConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = bConnected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, nType, 0, true, state));
		return AndroidUtils.getNetworkType(context);
	}

	@Test
	public void deviceFacts() {
		Context context = RuntimeEnvironment.getApplication();
		// Mobile 1, wifi 2, ethernet 3; any disconnected network 0.
		assertEquals(1, networkType(context, ConnectivityManager.TYPE_MOBILE, true));
		assertEquals(2, networkType(context, ConnectivityManager.TYPE_WIFI, true));
		assertEquals(3, networkType(context, ConnectivityManager.TYPE_ETHERNET, true));
		assertEquals(0, networkType(context, ConnectivityManager.TYPE_WIFI, false));

		// The long side comes first whatever the orientation; a null context gives null.
		int[] size = AndroidUtils.getScreenWidthHeight(context);
		int nWidth = context.getResources().getDisplayMetrics().widthPixels;
		int nHeight = context.getResources().getDisplayMetrics().heightPixels;
		assertArrayEquals(new int[] { Math.max(nWidth, nHeight), Math.min(nWidth, nHeight) }, size);
		assertNull(AndroidUtils.getScreenWidthHeight(null));

		float fDensity = context.getResources().getDisplayMetrics().density;
		// dpToPx is dp * density + 0.5 and pxToDp is px / density + 0.5; zero dp or a null context
		// gives -1. pxToSp(30, 2) = 30 / 2 + 0.5 = 15.5 and spToPx(10, 1.5) = 10 * 1.5 + 0.5 =
		// 15.5.
		assertEquals(10 * fDensity + 0.5f, AndroidUtils.dpToPx(context, 10), 0.001f);
		assertEquals(30 / fDensity + 0.5f, AndroidUtils.pxToDp(context, 30), 0.001f);
		assertEquals(-1, AndroidUtils.dpToPx(context, 0), 0);
		assertEquals(-1, AndroidUtils.pxToDp(null, 30), 0);
		assertEquals(15.5f, AndroidUtils.pxToSp(30, 2), 0);
		assertEquals(15.5f, AndroidUtils.spToPx(10, 1.5f), 0);

		// Smallest power of two not below n: 5 gives 8, 8 stays 8, 0 gives 1.
		assertEquals(8, AndroidUtils.get2Number(5));
		assertEquals(8, AndroidUtils.get2Number(8));
		assertEquals(1, AndroidUtils.get2Number(0));
		assertEquals("1.0", AndroidUtils.getAppVersion(context));
	}

	@Test
	public void filesOnTheSdCard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Assets and raw resources are copied under SDCARD_RES; a missing asset, or a target in a
		// directory that does not exist, gives false.
		assertFalse(AndroidUtils.isFileOnSdcard("none.ttf"));
		assertTrue(AndroidUtils.copyFileFromAssetToSdcard(context, "DroidSans.ttf"));
		assertTrue(AndroidUtils.isFileOnSdcard("DroidSans.ttf"));
		assertFalse(AndroidUtils.copyFileFromAssetToSdcard(context, "none.ttf"));
		assertTrue(AndroidUtils.copyFileFromRawToSdcard(context, R.raw.uiclick, "uiclick.wav"));
		assertEquals(1644, new File(ApplicationConstant.SDCARD_RES + "uiclick.wav").length());
		assertFalse(AndroidUtils.copyFileFromRawToSdcard(context, R.raw.uiclick, "no/dir/uiclick.wav"));

		File root = Files.createTempDirectory("sd").toFile();
		// Only the parent directories a/b are made; the file itself is not created.
		AndroidUtils.CreateFileOnSdcard(root + "/a/b/c.txt");
		assertTrue(new File(root, "a/b").isDirectory());
		assertFalse(new File(root, "a/b/c.txt").exists());
	}

	@Test
	public void servicesAndLocation() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName("com.x", "com.x.PushService");
		shadowOf(am).setServices(Arrays.asList(running));
		// The service's class name must match in full: the prefix "com.x.Push" and a blank name
		// both give false.
		assertTrue(AndroidUtils.isServiceRunning(context, "com.x.PushService"));
		assertFalse(AndroidUtils.isServiceRunning(context, "com.x.Push"));
		assertFalse(AndroidUtils.isServiceRunning(context, " "));

		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With no fix the answer is {0, 0}. With the network provider off and a GPS fix at 116,
		// 39, the test expects longitude 0.0025 lower and latitude 0.0045 higher.
		assertArrayEquals(new double[] { 0, 0 }, AndroidUtils.getLonLat(context), 0);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116);
		fix.setLatitude(39);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(fix);
		assertArrayEquals(new double[] { 115.9975, 39.0045 }, AndroidUtils.getLonLat(context), 0.00001);
	}

	@Test
	public void resourcesDecodedAtScale() {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		// Scale 0 gives null; 0.5 halves each side, matching the full size divided by 2 in integer
		// maths.
		assertNull(AndroidUtils.decodeResource(res, R.drawable.btn_close, 0));
		Bitmap full = AndroidUtils.decodeResource(res, R.drawable.btn_close, 1);
		Bitmap half = AndroidUtils.decodeResource(res, R.drawable.btn_close, 0.5f);
		assertEquals(full.getWidth() / 2, half.getWidth());
		assertEquals(full.getHeight() / 2, half.getHeight());
	}
}
