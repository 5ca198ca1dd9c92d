/*
 * Holds app-wide settings fixed at build time: a debug switch, a storage folder and resource
 * folder on external storage, shopping-progress levels 0 to 3, and action-type codes. The two
 * paths are built once, when the class is first initialized, from the device's external storage
 * directory plus "/zdgame". ACTION_TYPE_SHOPPING reuses 0, the same number as step 0, so the step
 * levels and the action types must be read as separate groups.
 */
package com.dalroren.game.constant;

import android.os.Environment;

public final class ApplicationConstant {

	/** App 是否开启调试模式 */
	public static final boolean DEBUG = false;

	/** SD卡路径 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/zdgame";

	/** 最终应用的资源文件路径 */
	public static final String SDCARD_RES = SDCARD_PATH + "/resouces/";

	// ---------------------------------------------------------------------------------
	/** 购物行为等级_未购物 */
	public static final int ACTION_TYPE_SHOPPING_STEP_0 = 0;
	/** 购物行为等级_点击购物按钮 */
	public static final int ACTION_TYPE_SHOPPING_STEP_1 = 1;
	/** 购物行为等级_请求服务器成功 */
	public static final int ACTION_TYPE_SHOPPING_STEP_2 = 2;
	/** 购物行为等级_调用支付SDK成功 */
	public static final int ACTION_TYPE_SHOPPING_STEP_3 = 3;

	/** 行为类型_购物 */
	public static final int ACTION_TYPE_SHOPPING = 0;

	/** 行为类型_购物不支持 */
	public static final int ACTION_TYPE_SHOPPING_NO_SUPPORT = 4;
	/** 行为类型_接收到充值请求 */
	public static final int ACTION_TYPE_PUCHARSE_RECEIVE = 5;
	/** 行为类型_充值成功 */
	public static final int ACTION_TYPE_PUCHARSE_SUCCESS = 6;
	/** 行为类型_用户取消 */
	public static final int ACTION_TYPE_USER_CANCEL = 7;
	/** 行为类型_充值失败 */
	public static final int ACTION_TYPE_FAIL = 8;

	// =================================================================================
	public static final boolean enablePayPal = false;

	/**
	 * Like the other switches, this is a constant expression, so classes that read it keep the
	 * value they were compiled with and must be rebuilt when it changes.
	 */
	public static final boolean enableUpload = false;

	/**
	 * Same build-time constant behaviour as the switch above, currently off.
	 */
	public static final boolean encryptResource = false;

}
