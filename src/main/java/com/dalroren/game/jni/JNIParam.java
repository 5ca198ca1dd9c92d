/*
 * Loads libJNIParam on first use, failing class initialisation if it is absent, and exposes native
 * calls that set a mode or read a constant by index.
 */
package com.dalroren.game.jni;

import com.dalroren.game.utils.ZDLog;

public final class JNIParam {
	
	static {
		try {
			System.loadLibrary("JNIParam");
			ZDLog.e("JNIParam.so found.");
			
		} catch (UnsatisfiedLinkError e) {
			ZDLog.e("libJNIParam.so not found.");
			throw e;
		}
	}

	public static native void nativeSetMode(int index, boolean enable);

	public static native String nativeGetConstant(int index);
}
