/*
 * Engine-wide values for the game: a version number, a debug flag, the active Platform, and the
 * ids and keys each payment or channel integration needs. Most keys are not written here; they are
 * fetched through ParamConfigure.getParam when the class is first initialized, so that lookup must
 * work before any field here is read. DEBUG and PLATFORM_TYPE are mutable statics that all callers
 * share, and PLATFORM_TYPE stays null until something assigns it.
 */
package com.dalroren.game.constant;

/**
 * 引擎常量定义<br>
 * 定义应用程序的常量，目前范围涉及：引擎基本信息、网游流程、游戏渠道参数等
 */
public final class EngineConstant {

	/** AES密钥 */
	public static final String AES_KEY = ParamConfigure
			.getParam(ParamConfiguredIndex.AES_KEY);

	/** 调试模式 */
	public static boolean DEBUG = false;

	/** 当前类型 */
	public static Platform PLATFORM_TYPE;

	/** 引擎版本号 */
	public static final int LIB_VERSION = 1403272;

	/** google 密钥 */
	public static final String GOOGLE_KEY = ParamConfigure
			.getParam(ParamConfiguredIndex.GOOGLE_KEY);

	/** PayPal AppId */
	public static final String PAYPAL_APPID = "PAYPAL_APP_ID_PLACEHOLDER";

	/** PayPal Account Email for Pay */
	public static final String PAYPAL_EMAIL = "merchant@payments.example";

	/** 移动联盟 App Id */
	public static final String NINE_ONE_APPID = ParamConfigure
			.getParam(ParamConfiguredIndex.NINE_ONE_APPID);
	/**
	 * Resolved at class initialization through ParamConfigure, like NINE_ONE_APPID above it, so
	 * both 91 values come from the same lookup table.
	 */
	public static final String NINE_ONE_KEY = ParamConfigure
			.getParam(ParamConfiguredIndex.NINE_ONE_KEY);

	/** 支付宝插件名称 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
	/** 支付宝合作id */
	public static final String ALIPAY_PARTNER = ParamConfigure
			.getParam(ParamConfiguredIndex.ALIPAY_PARTNER);
	/** 支付宝收款账号 */
	public static final String ALIPAY_SELLER = ParamConfigure
			.getParam(ParamConfiguredIndex.ALIPAY_SELLER);
	/** 商户私钥 */
	public static final String ALIPAY_PRIVATE_KEY = ParamConfigure
			.getParam(ParamConfiguredIndex.ALIPAY_PRIVATE_KEY);
	/** 支付宝公钥 */
	public static final String ALIPAY_PUBLIC_KEY = ParamConfigure
			.getParam(ParamConfiguredIndex.ALIPAY_PUBLIC_KEY);
	/** 通知地址 */
	public static final String ALIPAY_NOTIFY_URL = ParamConfigure
			.getParam(ParamConfiguredIndex.ALIPAY_NOTIFY_URL);

	/** 360回调接口地址 */
	public static final String QIHOO_URL = ParamConfigure
			.getParam(ParamConfiguredIndex.QIHOO_NOTIFY_URL);
	/** 360 汇率1元=xx支付渠道钻石 */
	public static final String QIHOO_RATE = "1";

	/** UC游戏ID */
	public static final int UC_GAMEID = 0;
	/** UC游戏渠道ID */
	public static final int UC_CPID = 0;
	/** UC服务器编号 */
	public static final int UC_SERVERID = 1333;

	/** 小米 APPID */
	public static final int XIAOMI_APPID = 0;
	/**
	 * A literal, unlike the keys fetched through ParamConfigure, so it is a compile-time constant
	 * inlined into every class that reads it.
	 */
	public static final String XIAOMI_APPKEY = "XIAOMI_APP_KEY_PLACEHOLDER";
	
}
