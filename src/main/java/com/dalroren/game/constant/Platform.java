package com.dalroren.game.constant;

/**
 * 当前系统平台信息<br>
 * 项目将项目要发布的平台的类型定义在此类中
 */
public enum Platform {

	/** Google */
	GOOGLE_ENG(0),

	/** 91 */
	NINETY_ONE(1),

	/** AliPlay */
	ALIPLAY(2),

	/** PayPal */
	PAYPAL(3),

	/** 360 */
	QIHOO(4),

	/** UC */
	UC(5),

	/** Google Android Chinese Version */
	GOOGLE_CHN(6),

	/** IOS 英文 */
	IOS_ENG(7),

	/** IOS 中国 */
	IOS_CHN(8),

	/** 小米渠道 */
	XIAOMI(9);

	/**
	 * The id is what identifies a platform in lookups. It currently equals ordinal(), but
	 * getPlatformById compares id only.
	 */
	private int id;

	private Platform(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * This is a linear scan over all values. It returns null for an unknown id, so callers must
	 * handle null.
	 */
	public static Platform getPlatformById(int id) {
		for (Platform pf : Platform.values()) {
			if (pf.getId() == id) {
				return pf;
			}
		}

		return null;
	}
}
