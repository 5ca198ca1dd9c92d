/*
 * Hosts the native game. It sets the native mode, copies a font to the SD card if it is not there,
 * reads the screen size, calls nativeInit with the package paths and puts an OpenGL view in a
 * RelativeLayout. The engine then calls the public methods to buy gold, show or hide a top banner
 * ad, send HTTP or socket data, open the text input screen or exit. A purchase moves from
 * onOpenBuyCoins to the purchase listener and then to consumption. Only a successful consume
 * reports the order to the engine. The inventory queries run at setup and on each broadcast, and
 * they consume owned gold items the same way.
 */
package com.dalroren.game.zombielanding;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalroren.game.constant.ApplicationConstant;
import com.dalroren.game.constant.Platform;
import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.jni.JNIParam;
import com.dalroren.game.net.HttpClient;
import com.dalroren.game.net.HttpCode;
import com.dalroren.game.netty.NettyFactory;
import com.dalroren.game.utils.AndroidUtils;
import com.dalroren.game.utils.IabBroadcastReceiver;
import com.dalroren.game.utils.IabHelper;
import com.dalroren.game.utils.IabResult;
import com.dalroren.game.utils.Inventory;
import com.dalroren.game.utils.MusicTool;
import com.dalroren.game.utils.Purchase;
import com.dalroren.game.utils.ZDLog;

public class MainActivity extends BaseActivity implements
		IabBroadcastReceiver.IabBroadcastListener {
	/**
	 * Set in onCreate and cleared in onDestroy. MyRenderer uses it to call exit when the native
	 * render loop ends.
	 */
	public static MainActivity mainActivity = null;
	public static final String INTENT_EXTRA_ACTIVITY = "INTENT_EXTRA_ACTIVITY";
	public MyRenderer mRenderer;
	/**
	 * The defaults of 850x480 are replaced by the real screen size in onCreate before the GL view
	 * is created. So the renderer's nativeCreateMainGame and UiInput's layout both get the device
	 * size.
	 */
	public static int nWindowsWidth = 850;
	public static int nWindowsHeight = 480;
	public static boolean bMultipleTouch = false;
	public final static int DIALOG_EXIT_ID = 0x7FFFFE;

	/**
	 * Index into SKU_Content of the item being bought. It stays -1 until onOpenBuyCoins runs, and
	 * the purchase listener reads it to check the SKU.
	 */
	private int nPurchaseItemID = -1;

	private RelativeLayout mainLayout;
	private GLSurfaceView mGLView = null;

	/**
	 * Built while the activity is constructed on the UI thread, so each runnable posted to it
	 * changes the ad views on that thread.
	 */
	final Handler adsHandler = new Handler();
	private AdView adView;
	private String adviewID = null;

	IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	static final int RC_REQUEST = 10001;
	/**
	 * Six consumable gold products. The engine's buy index and the purchase check both index this
	 * array, so reordering it changes which product each index buys.
	 */
	static final String[] SKU_Content = { "gold_0099", "gold_0499",
			"gold_0999", "gold_1999", "gold_4999", "gold_9999" };
	/**
	 * Payload of the most recent purchase request. It is handed back to the engine through
	 * nativeBuyFail if that purchase fails.
	 */
	private String curPayload = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ZDLog.d("Login(java): MyActivity onCreate 1");

		super.onCreate(savedInstanceState);
		JNIParam.nativeSetMode(Platform.GOOGLE_ENG.getId(), false);

		mainActivity = this;

		// The font is copied from assets only when it is missing, so later launches skip the copy.
		if (!AndroidUtils.isFileOnSdcard("DroidSans.ttf")) {
			AndroidUtils.copyFileFromAssetToSdcard(this, "DroidSans.ttf");
			ZDLog.d("Login(java): MyActivity onCreate 2");
		}
		ZDLog.d("Login(java): MyActivity onCreate 3");

		MusicTool.getInstance().init(mainActivity);
		// 来电时暂停背景音乐
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);

		// 获得屏幕宽高
		int[] temp = AndroidUtils.getScreenWidthHeight(this);
		nWindowsWidth = temp[0];
		nWindowsHeight = temp[1];

		// 调试使用
		JNIEngine.nativeIsDebug(false, false, 0);

		// 根据资源文件夹初始化游戏数据
		initEnv();

		// 创建OPENGL窗口
		ZDLog.d("Create CreateGLView");
		// Runs after initEnv, so nativeInit has already been called by the time the surface exists
		// and the renderer calls nativeCreateMainGame.
		CreateGLView();

		// 初始化IAP
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Setup finishes asynchronously. Until its listener reports success, no receiver is
		// registered and no inventory query runs.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				ZDLog.d("Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					ZDLog.d("Problem setting up in-app billing: " + result);
					// Tells the engine that billing is unavailable. The method returns before the
					// receiver is registered or the inventory is queried.
					JNIEngine.nativeGoogelFail();
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// Registered only after setup succeeds. Each purchases-updated broadcast ends in
				// receivedBroadcast, which queries the inventory again.
				mBroadcastReceiver = new IabBroadcastReceiver(MainActivity.this);
				IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				registerReceiver(mBroadcastReceiver, broadcastFilter);

				ZDLog.d("Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);

			}
			
		});
		
		
	}

	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Every gold SKU found owned in the inventory is consumed, and each consume ends in
        // mConsumeFinishedListener, which reports it to the engine. So an item that is still owned
        // is reported at startup or at the next broadcast.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            ZDLog.d("Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                ZDLog.d("Failed to query inventory: " + result);
                return;
            }

            ZDLog.d("Query inventory was successful.");

				for (int i = 0; i < SKU_Content.length; i++) {
					Purchase gasPurchase = inventory
							.getPurchase(SKU_Content[i]);

					if (gasPurchase != null
							&& verifyDeveloperPayload(gasPurchase)) {
						ZDLog.d("We have gas. Consuming it.");
						mHelper.consumeAsync(inventory
								.getPurchase(SKU_Content[i]),
								mConsumeFinishedListener);
					}

				}

            ZDLog.d("Initial inventory query finished");

        }
    };
    
	/**
	 * Creates the layout once and replaces any earlier GL view with a new GL3JNIView and a new
	 * MyRenderer. mRenderer therefore always refers to the renderer of the view added last.
	 */
	void CreateGLView() {
		// The layout is created and set as content only on the first call. The banner ad is later
		// added to this same layout.
		if (mainLayout == null) {
			mainLayout = new RelativeLayout(this);
			setContentView(mainLayout);
		}

		if (mGLView != null) {
			mainLayout.removeView(mGLView);
		}

		mRenderer = new MyRenderer(this);

		mGLView = new GL3JNIView(this);
		mGLView.setRenderer(mRenderer);
		mainLayout.addView(mGLView);
	}

	/**
	 * Called when the activity is becoming visible to the user.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Called when the activity is no longer visible to the user.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called when the activity will start interacting with the user.
	 */
	@Override
	protected void onResume() {
		MusicTool.getInstance().resumeBackgroundMusic();
		super.onResume();
	}

	/**
	 * Called when the activity is about to lose focus.
	 */
	@Override
	public void onPause() {
		// Background music follows the activity's visibility here, and follows the call state in
		// MyPhoneStateListener.
		MusicTool.getInstance().pauseBackgroundMusic();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

		// dispose of in-app billing helper
		ZDLog.d("Destroying helper.");
		// Setting mHelper to null makes each pending billing listener return at its mHelper ==
		// null check instead of using the disposed helper.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}

		mainActivity = null;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the activity; the engine decides what Back
		// does.
		JNIEngine.nativeOnReturn();
	}

	/**
	 * nBuyIndex must be 0 to 5 to index SKU_Content. The index and payload are stored for the
	 * purchase listener. mHelper is null after onDestroy.
	 */
	public void onOpenBuyCoins(int nBuyIndex, String szPayload) {
		nPurchaseItemID = nBuyIndex;
		curPayload = szPayload;

		mHelper.launchPurchaseFlow(this, SKU_Content[nPurchaseItemID],
				RC_REQUEST, mPurchaseFinishedListener, szPayload);

	}

	final Runnable unshowAdsRunnable = new Runnable() {
		public void run() {
			HideAd();
		}
	};

	final Runnable showAdsRunnable = new Runnable() {
		public void run() {
			ShowAd();
		}
	};

	final Runnable createAdview = new Runnable() {
		public void run() {
			SetAdviewID();
		}
	};

	/**
	 * Stores the ad unit id and builds the banner on the UI thread through adsHandler. Posts run
	 * in order, so calling this before onShowAd ensures adView exists when show or hide runs.
	 */
	public void onSetADviewID(String szAdID) {
		adviewID = szAdID;
		adsHandler.post(createAdview);
	}

	/**
	 * Creates a smart banner for the stored unit id, starts loading it and pins it to the top of
	 * mainLayout. It then posts a hide, so the banner stays hidden until onShowAd(true).
	 */
	private void SetAdviewID() {
		// Create the adView.
		adView = new AdView(mainActivity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adviewID);

		AdRequest.Builder adBuilder = new AdRequest.Builder();

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = adBuilder.build();
		adView.loadAd(adRequest);

		// Add the AdView to the view hierarchy
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(adView, adParams);
		adsHandler.post(this.unshowAdsRunnable);
	}
	

	/**
	 * GONE takes effect at once, and the GL view is lifted above the banner. The 400 ms
	 * accelerating fade from alpha 1 to 0 uses fillAfter, so the banner stays transparent
	 * afterwards.
	 */
	private void HideAd() {
		adView.setVisibility(View.GONE);
		adView.setEnabled(false);
		adView.setClickable(false);
		mGLView.bringToFront();
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		adView.startAnimation(animation);

	}

	/**
	 * Reverses HideAd. The banner becomes visible and clickable, is lifted above the GL view and
	 * fades from alpha 0 to 1 over 400 ms.
	 */
	private void ShowAd() {
		adView.setVisibility(View.VISIBLE);
		adView.setEnabled(true);
		adView.setClickable(true);
		adView.bringToFront();
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		adView.startAnimation(animation);
	}

	/**
	 * Safe to call from any thread because the change is only posted to adsHandler. adView must
	 * already exist.
	 */
	public void onShowAd(boolean bShow) {
		if (bShow) {
			adsHandler.post(showAdsRunnable);
		} else {
			adsHandler.post(unshowAdsRunnable);
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	public void OnExit() {
		exit();
	}

	@Override
	public void exit() {
		// Releases resources, brings the home screen forward, finishes the activity and then kills
		// the process. Nothing after this call runs.
		releaseResoures(this);

		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);

		MainActivity.this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Opens UiInput, which sends the typed text back to the engine through nativeInputCallBack.
	 */
	public void ShowUserInput() {
		Intent intent = new Intent(MainActivity.this, UiInput.class);
		this.startActivity(intent);
	}

	
	// CallBack from mBroadcastReceiver
	@Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        ZDLog.d("Received broadcast notification. Querying inventory.");
        
        // mHelper is not checked here. onDestroy unregisters the receiver before it clears
        // mHelper.
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// On failure the engine receives the stored curPayload through nativeBuyFail. On success
		// the item is consumed only when its SKU matches the requested index; for example, index 2
		// needs gold_0999. The engine is told of the order only after consumption succeeds.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			ZDLog.d("Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				ZDLog.d("Error purchasing: " + result);
				JNIEngine.nativeBuyFail(curPayload);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				ZDLog.d("Error purchasing. Authenticity verification failed.");
				return;
			}

			ZDLog.d("Purchase successful.");

			if (purchase.getSku().equals(SKU_Content[nPurchaseItemID])) {
				// bought the requested gold item, so consume it
				ZDLog.d("Purchase consumeAsync.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Only a successful consume passes the SKU, order id and developer payload to the engine.
		// A failed consume is only logged.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			ZDLog.d("Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				// successfully consumed, so hand the order to the game
				ZDLog.d("Consumption successful. Provisioning.");
				JNIEngine.nativeGoogleOrderconsume(purchase.getSku(),purchase.getOrderId(),purchase.getDeveloperPayload());
			} else {
				ZDLog.d("Error while consuming: " + result);
			}
			ZDLog.d("End consumption flow.");
		}
	};
	
	// the payload is not checked; every purchase is accepted
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

		return true;
    }

	/**
	 * The request runs inside HttpClient.run. A download reports an empty body with length 0 on
	 * HttpCode.OK; any other result sends message.what as an error code.
	 */
	public void HttpSend(final String url, final String params,
			final int sendType, final int retryCount) {

		runHttpRequest(new Runnable() {
			@Override
			public void run() {
				boolean isGet = true;
				Message message;
				// 2 = file download, 1 = GET, anything else = POST
				if (sendType == 2) {
					message = HttpClient.requestHttpDownFile(
							url, params, retryCount);
					if (message.what == HttpCode.OK) {
						JNIEngine.nativeHttpReceive("", 0);
					} else {
						JNIEngine.nativeErrorCode(message.what);
					}
				} else {
					if (sendType == 1) {
						isGet = true;
					} else {
						isGet = false;
					}

					ZDLog.d("------ HTTPsend begin Activity    " + params);				
					message = HttpClient.requestHttpAndReturnResponse(isGet, url, params,
							retryCount);
					// arg1 of -1 marks a failed GET or POST, and message.what then carries the
					// error code. Otherwise the text of obj and arg1 go to nativeHttpReceive.
					if (message.arg1 == -1) {
						JNIEngine.nativeErrorCode(message.what);
					} else {
						JNIEngine.nativeHttpReceive(message.obj.toString(), message.arg1);
					}
				}

			}
		});

	}

	/**
	 * Type 0 goes to writeMainNetty and type 1 to writeShortNetty. Any other value sends nothing.
	 */
	public void SocketSend(byte[] action, int nSendType) {
		if (nSendType == 0) {
			NettyFactory.writeMainNetty(action);
		} else if (nSendType == 1) {
			NettyFactory.writeShortNetty(action);
		}
	}

	/**
	 * When the phone is idle, music resumes. While it rings or a call is active, music pauses.
	 * Other states change nothing.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				MusicTool.getInstance().resumeBackgroundMusic();

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				MusicTool.getInstance().pauseBackgroundMusic();
				break;
			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	/**
	 * Passes the resource directory, the APK path and the version name to nativeInit. If either
	 * info object is null the engine is not initialised, yet true is still returned. A missing own
	 * package aborts with a RuntimeException.
	 */
	public boolean initEnv() {
		try {
			PackageManager packMgmr = getPackageManager();
			String packageName = getPackageName();
			ZDLog.d("------------packageName1 = " + packageName);
			ApplicationInfo appInfo = packMgmr.getApplicationInfo(packageName,
					0);
			PackageInfo packageInfo = packMgmr.getPackageInfo(packageName, 0);

			if (appInfo != null && packageInfo != null) {
				ZDLog.d("--------versionName = " + packageInfo.versionName);
				ZDLog.d("--------SDCARD_RES = " + ApplicationConstant.SDCARD_RES);
				ZDLog.d("--------sourceDir = " + appInfo.sourceDir);

				JNIEngine.nativeInit(ApplicationConstant.SDCARD_RES,
						appInfo.sourceDir, packageInfo.versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Unable to found package, aborting", e);
		}
		return true;
	}

	public boolean initCharacterData() {
		return true;
	}

	private void runHttpRequest(Runnable runnable) {
		HttpClient.run(runnable);
	}

	/**
	 * Whether the device supports OpenGL ES 3.0 or higher.
	 */
	private boolean detectOpenGLES30() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower
		// 16. So 0x30000 is 3.0, and 0x30001 (3.1) also passes.
		return (info.reqGlEsVersion >= 0x30000);
	}
}
