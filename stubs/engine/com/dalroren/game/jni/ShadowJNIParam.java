package com.dalroren.game.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native parameter library, libJNIParam.so (C++, not in this repository): a
 * Robolectric shadow of JNIParam. nativeSetMode is recorded with the engine's calls; the constant
 * table holds only what a test put in it.
 */
@Implements(JNIParam.class)
public class ShadowJNIParam {

	private static final Map<Integer, String> mConstants = new ConcurrentHashMap<Integer, String>();

	/** a test's own call: the value of one slot of the table */
	public static void putConstant(int nIndex, String szValue) {
		mConstants.put(nIndex, szValue);
	}

	@Implementation
	protected static void nativeSetMode(int index, boolean enable) {
		ShadowJNIEngine.record("nativeSetMode", index, enable);
	}

	@Implementation
	protected static String nativeGetConstant(int index) {
		return mConstants.get(index);
	}
}
