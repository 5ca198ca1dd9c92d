/*
 * Resolves configuration strings by index from JNIParam, either on their own or joined onto a base
 * URL entry.
 */
package com.dalroren.game.constant;

import com.dalroren.game.jni.JNIParam;

public class ParamConfigure {

	public static String getParam(ParamConfiguredIndex index) {
		return JNIParam.nativeGetConstant(index.getIndex());
	}

	/**
	 * Get Chat Url.
	 */
	public static String getChatUrl(ParamConfiguredIndex index) {
		// The result is the chat base URL entry followed directly by the entry for index, with no
		// separator added between them.
		return JNIParam
				.nativeGetConstant(ParamConfiguredIndex.URL_CHAT_SERVER_BASE
						.getIndex()) + JNIParam.nativeGetConstant(index.getIndex());
	}
	
	public static String getCommonUrl(ParamConfiguredIndex index) {
		return JNIParam.nativeGetConstant(ParamConfiguredIndex.URL_SERVER_BASE
				.getIndex()) + JNIParam.nativeGetConstant(index.getIndex());
	}
}
