/*
 * Starts the main activity under Robolectric and checks how it ties the Java side to the native
 * engine. It covers the calls sent at start-up, how the renderer creates, draws and ends the game,
 * and how touches and pinches reach the engine by pointer id. It also covers exit, billing, ads
 * and store links. Engine calls are read in order from the list the engine shadow records. Billing
 * runs against a helper whose paid and owned state are static, so tests set and reset that state
 * themselves.
 */
package com.dalroren.game.zombielanding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalroren.game.AppTestBase;
import com.dalroren.game.constant.ApplicationConstant;
import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.jni.ShadowJNIEngine;
import com.dalroren.game.net.HttpClient;
import com.dalroren.game.utils.IabBroadcastReceiver;
import com.dalroren.game.utils.IabHelper;
import com.dalroren.game.utils.MusicTool;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

	/**
	 * Runs after each test because both values are static and would otherwise carry into the next
	 * test.
	 */
	@After
	public void resetStatics() {
		MainActivity.bMultipleTouch = false;
		IabHelper.setBillingAvailable(true);
	}

	private static ViewGroup mainLayout(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(0);
	}

	@Test
	public void startTellsTheEngineAndHostsTheGame() throws Exception {
		MainActivity activity = startMain();

		assertArrayEquals(new Object[] { 0, false }, engine("nativeSetMode"));
		assertArrayEquals(new Object[] { false, false, 0 }, engine("nativeIsDebug"));
		String szVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		// Init gets the resource path, the APK path and the installed version name.
		assertArrayEquals(new Object[] { ApplicationConstant.SDCARD_RES, activity.getApplicationInfo().sourceDir, szVersion },
				engine("nativeInit"));
		// Start-up must leave a non-empty font file under the resource path.
		assertTrue(new File(ApplicationConstant.SDCARD_RES + "DroidSans.ttf").length() > 0);
		assertTrue(MainActivity.nWindowsWidth >= MainActivity.nWindowsHeight);
		View glView = mainLayout(activity).getChildAt(0);
		assertTrue(glView instanceof GL3JNIView);
		// The hosted view draws with the activity's own renderer, read here by reflection.
		assertSame(activity.mRenderer, ReflectionHelpers.getField(glView, "mRenderer"));
		boolean bRegistered = false;
		// Start-up must register the billing broadcast receiver with the application.
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			bRegistered |= wrapper.broadcastReceiver instanceof IabBroadcastReceiver;
		}
		assertTrue(bRegistered);
	}

	@Test
	public void rendererDrivesTheGameAndExitsWhenItEnds() throws Exception {
		final MainActivity activity = startMain();
		// Start-up calls are cleared, so the names checked below are only those the renderer
		// callbacks cause.
		clearEngine();
		activity.mRenderer.onSurfaceCreated(null, null);
		// The game is created with the window size and the seed string "s".
		assertArrayEquals(new Object[] { MainActivity.nWindowsWidth, MainActivity.nWindowsHeight, "s" },
				engine("nativeCreateMainGame"));
		activity.mRenderer.onDrawFrame(null);
		assertEquals(Arrays.asList("nativeCreateMainGame", "nativeRender"), ShadowJNIEngine.names());

		// Once nativeRender answers false, the next frame must clean up the game and finish the
		// activity.
		ShadowJNIEngine.bRendering = false;
		assertTrue(reachesExit(new Runnable() {
			public void run() {
				activity.mRenderer.onDrawFrame(null);
			}
		}));
		assertTrue(ShadowJNIEngine.names().contains("nativeCleanMainGame"));
		assertTrue(activity.isFinishing());
	}

	private static MotionEvent touch(int nAction, float... xy) {
		return touchFrom(0, nAction, xy);
	}

	/** pointer ids nFirstId, nFirstId + 3 ... */
	private static MotionEvent touchFrom(int nFirstId, int nAction, float... xy) {
		// Each pointer takes two entries of xy, x then y. An odd trailing value is dropped.
		int nCount = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[nCount];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[nCount];
		for (int i = 0; i < nCount; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Ids step by three, so touchFrom(3, ...) with four values gives ids 3 and 6. This
			// lets a test tell pointer ids apart from pointer indexes.
			props[i].id = nFirstId + i * 3;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta, button, device, edge, source and flag values are all 0 and precision is 1.
		// Only the action, pointers and coordinates matter here.
		return MotionEvent.obtain(0, 0, nAction, nCount, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchGoesToTheEngine() throws Exception {
		GL3JNIView view = new GL3JNIView(startMain());
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 50, 60));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));
		assertArrayEquals(new Object[] { 10f, 20f, 0 }, engine("nativeOnTouchDown"));
		// A two-finger move sends one move per pointer. The second pointer, id 3 at (50, 60), is
		// the call just before the final up.
		assertArrayEquals(new Object[] { "nativeOnTouchMove", 50f, 60f, 3 }, ShadowJNIEngine.calls.get(ShadowJNIEngine.calls.size() - 2));
		assertArrayEquals(new Object[] { 12f, 22f, 0 }, engine("nativeOnTouchUp"));

		// two fingers: closer than 10 px no pinch, further a pinch scaled by the distance
		JNIEngine.setMultipleTouchEnabled(true);
		// ACTION_POINTER_DOWN with index 1 packed into the index bits: the second pointer goes
		// down.
		int nPointer2Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
		// The fingers start 5 px apart (a 3-4-5 triangle). Spreading to 50 px sends no scale
		// because the start gap is under 10 px.
		view.onTouchEvent(touch(nPointer2Down, 0, 0, 3, 4));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 30, 40));
		assertNull(ShadowJNIEngine.await("nativeMultiTouchScale", 0));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
		// Here the start gap is 50 px and the move gap 100 px, so the scale sent is 100 / 50 = 2.
		view.onTouchEvent(touch(nPointer2Down, 0, 0, 30, 40));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 60, 80));
		assertArrayEquals(new Object[] { 2f }, engine("nativeMultiTouchScale"));

		// the first of two fingers lifts, then the second: down, up and move by pointer id
		for (GLSurfaceView surface : new GLSurfaceView[] { view, new MySurfaceView(view.getContext()) }) {
			ShadowJNIEngine.calls.clear();
			surface.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
			surface.onTouchEvent(touch(nPointer2Down, 0, 0, 30, 40));
			// No index bits means pointer index 0 lifts, which is id 0, leaving id 3 alone.
			surface.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 30, 40));
			surface.onTouchEvent(touchFrom(3, MotionEvent.ACTION_MOVE, 35, 45));
			surface.onTouchEvent(touchFrom(3, MotionEvent.ACTION_UP, 35, 45));
			// Call 0 is the first finger's down and call 2 the up of id 0. The second finger's
			// down, move and up must all carry id 3, in both view types.
			assertArrayEquals(new Object[] { "nativeOnTouchDown", 30f, 40f, 3 }, ShadowJNIEngine.calls.get(1));
			assertArrayEquals(new Object[] { "nativeOnTouchMove", 35f, 45f, 3 }, ShadowJNIEngine.calls.get(3));
			assertArrayEquals(new Object[] { "nativeOnTouchUp", 35f, 45f, 3 }, ShadowJNIEngine.calls.get(4));
		}
	}

	@Test
	public void textTextureIsMadeOnceThereIsASurface() {
		MainActivity activity = startMain();
		assertEquals(0, JNIEngine.createStringTexureIndex("Hi", 255, 200, 100, 50));
		// A proxy GL10 answers glGenTextures by writing 7 into the output array at the given
		// offset, and returns null for every method.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						((int[]) args[1])[(Integer) args[2]] = 7;
					}
					return null;
				});
		// Before this callback, text gives index 0. After it, "Hi" becomes texture 7, while null
		// text still gives 0.
		activity.mRenderer.onSurfaceChanged(gl, 800, 480);
		assertEquals(0, JNIEngine.createStringTexureIndex(null, 255, 200, 100, 50));
		assertEquals(7, JNIEngine.createStringTexureIndex("Hi", 255, 200, 100, 50));
		Paint paint = ReflectionHelpers.getField(activity.mRenderer, "mPaint");
		// The four numbers are used as alpha, red, green and blue for the paint colour.
		assertEquals(Color.argb(255, 200, 100, 50), paint.getColor());
	}

	@Test
	public void backKeyGoesToTheEngine() throws Exception {
		startMain().onBackPressed();
		assertArrayEquals(new Object[0], engine("nativeOnReturn"));
	}

	@Test
	public void exitReleasesAndLeaves() {
		final MainActivity activity = startMain();
		// The instance held now must be replaced after exit, which shows the old one was released.
		MusicTool music = MusicTool.getInstance();
		activity.showToast("bye");
		assertTrue(reachesExit(new Runnable() {
			public void run() {
				JNIEngine.OnExit();
			}
		}));
		// Exit must send the user to the home screen.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
		// The static toast and the HTTP client must be cleared.
		assertNull(ReflectionHelpers.getStaticField(BaseActivity.class, "mToast"));
		assertFalse(music == MusicTool.getInstance());
		assertNull(ReflectionHelpers.getStaticField(HttpClient.class, "client"));
	}

	@Test
	public void coinsBoughtOnlyWhenPaid() throws Exception {
		startMain();
		// With nothing paid, buying index 0 fails and the engine gets the payload back.
		JNIEngine.OnOpenBuyCoins(0, "payload0");
		assertArrayEquals(new Object[] { "payload0" }, engine("nativeBuyFail"));
		// Index 1 is the gold_0499 pack. The finally block unmarks it so the static paid set does
		// not leak into other tests.
		IabHelper.setPaid("gold_0499", true);
		try {
			JNIEngine.OnOpenBuyCoins(1, "payload1");
		} finally {
			IabHelper.setPaid("gold_0499", false);
		}
		Object[] order = engine("nativeGoogleOrderconsume");
		assertEquals("gold_0499", order[0]);
		// The order id only has to be non-empty.
		assertTrue(((String) order[1]).length() > 0);
		assertEquals("payload1", order[2]);
	}

	private static void ownPack(String szSku, String szPayload) {
		// Marking the SKU paid for one purchase, then unmarking it, leaves the pack owned but
		// unconsumed.
		IabHelper.setPaid(szSku, true);
		new IabHelper(null, "key").launchPurchaseFlow(null, szSku, 0, (result, info) -> {
		}, szPayload);
		IabHelper.setPaid(szSku, false);
	}

	@Test
	public void ownedPacksAreConsumedAtStartAndOnStoreBroadcast() throws Exception {
		// A pack owned before start-up must be consumed during start, with its payload reaching
		// the engine.
		ownPack("gold_9999", "left");
		MainActivity activity = startMain();
		assertEquals("left", engine("nativeGoogleOrderconsume")[2]);

		ShadowJNIEngine.calls.clear();
		ownPack("gold_0099", "later");
		// The store's purchases-updated broadcast must trigger another consume.
		activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		idle();
		assertEquals("later", engine("nativeGoogleOrderconsume")[2]);
	}

	@Test
	public void billingSetupFailureTellsTheEngine() throws Exception {
		IabHelper.setBillingAvailable(false);
		startMain();
		assertArrayEquals(new Object[0], engine("nativeGoogelFail"));
	}

	@Test
	public void adBannerAtTheTopShownAndHidden() {
		MainActivity activity = startMain();
		// Setting an ad unit id adds a banner as the layout's first child, aligned to the top and
		// hidden at first.
		JNIEngine.OnSetADviewID("ad-unit");
		idle();
		ViewGroup layout = mainLayout(activity);
		AdView ad = (AdView) layout.getChildAt(0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.GONE, ad.getVisibility());
		JNIEngine.OnShowAd(true);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		JNIEngine.OnShowAd(false);
		idle();
		assertEquals(View.GONE, ad.getVisibility());
		// The GL surface stays the last child of the layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof GLSurfaceView);
	}

	@Test
	public void ratingAndMarketOpenTheStore() {
		MainActivity activity = startMain();
		JNIEngine.OnRating();
		Intent rating = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		// The rating link is the market details page for the app's package, opened in a new task.
		assertEquals("market://details?id=com.dalroren.game.zombielanding", rating.getDataString());
		assertTrue((rating.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		JNIEngine.OnGoToMarket("https://example.com/app");
		assertEquals("https://example.com/app", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void reloginAsksTheEngineToUpdate() throws Exception {
		// Called without starting the activity, this is the only call recorded.
		JNIEngine.reloginToUpDataResource();
		assertEquals(Arrays.asList("nativeReloginToUpDataResource"), ShadowJNIEngine.names());
	}
}
