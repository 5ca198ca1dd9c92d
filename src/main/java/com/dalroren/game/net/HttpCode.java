/*
 * Maps numeric response codes to meaning: the CODE enum pairs each known code with a message
 * string resource, a debug string and an exit flag. Lookups scan CODE.values() linearly and fall
 * back to 0 or false for codes not listed. The negative codes are the ones
 * HttpClient.handleException produces for local failures, while 1 means OK.
 */
package com.dalroren.game.net;

import com.dalroren.game.utils.ZDLog;
import com.dalroren.game.zombielanding.R;

public final class HttpCode {
	public static final int OK = CODE.OK.value();

	public static final String RESPONSE_STATUS = "status";
	public static final String RESPONSE_MSG = "msg";
	public static final String RESPONSE_RESULT = "result";

	/**
	 * Returns the string resource for a known code that has one. Otherwise it returns 0, for
	 * example for OK or an unlisted 999.
	 */
	public static final int getMessageResIdByCode(int code) {
		int messageR = 0;
		for (CODE c : CODE.values()) {
			if (c.value == code) {
				messageR = c.getMessageId();
				break;
			}
		}
		ZDLog.i("code to msg : code - " + code + ",msg - " + messageR);
		return messageR;
	}

	/**
	 * Returns the enum's exit flag, false for unlisted codes; every negative code built with a
	 * message has it set, so -5 gives true, while 12, OK and CUSTOME (-7) give false.
	 */
	public static final boolean mustExit(int code) {
		boolean exit = false;
		for (CODE c : CODE.values()) {
			if (c.value == code) {
				exit = c.exit;
				break;
			}
		}
		return exit;
	}
	
	/**
	 * Anything below OK's value of 1 counts, including 0 and unlisted negatives: -5 is a system
	 * error, 6 is not.
	 */
	public static final boolean isSystemError(int code) {
		
		return code < CODE.OK.value();
	}

	public enum CODE {
		/**
		 * JNI_NO_FOUND reuses the EXCEPTION_ERROR message and adds its own debug string; OK and
		 * CUSTOME have no message resource (0).
		 */
		OK(1), UNKOWN(-1, R.string.UNKOWN, 0, true), SERVER_MAINTENANCE(-2,
				R.string.SERVER_MAINTENANCE, 0, true), JSON_ERROR(-3,
				R.string.JSON_ERROR, 0, true), EXCEPTION_ERROR(-4,
				R.string.EXCEPTION_ERROR, 0, true), NETWORK_TIMEOUT(-5,
				R.string.NETWORK_TIMEOUT, 0, true), NETWORK_CONNECT_REFUSE(-6,
				R.string.NETWORK_CONNECT_REFUSE, 0, true), CUSTOME(-7), JNI_NO_FOUND(
				-8, R.string.EXCEPTION_ERROR, R.string.JNI_NO_FOUND_DEBUG, true), USER_ERROR(
				6, R.string.USER_ERROR, 0, false), NO_USER_NAME(
				11, R.string.NO_USER_NAME, 0, false), PASSWORD_WRONG(
				12, R.string.PASSWORD_WRONG, 0, false), NO_ENOUGH_MONEY(
				36, R.string.NO_ENOUGH_MONEY, 0, false), NO_UNION(
				69, R.string.NO_UNION, 0, false), NO_UNION_AUTH(
				70, R.string.NO_UNION_AUTH, 0, false), PVP_ON_LINE(
				110, R.string.PVP_ON_LINE, 0, false),

;

		private int value;
		private int msgId;
		private int debugMsg;
		private boolean exit;

		CODE(int value) {
			this(value, 0, 0, false);
		}

		CODE(int value, int msgId, int debugMsg, boolean exit) {
			this.value = value;
			this.msgId = msgId;
			this.debugMsg = debugMsg;
			this.exit = exit;
		}

		public int value() {
			return this.value;
		}

		public int getMessageId() {
			return this.msgId;
		}
	}
}
