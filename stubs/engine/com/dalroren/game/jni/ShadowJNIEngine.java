package com.dalroren.game.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native game engine, libJNIMain.so (C++, not in this repository): a Robolectric
 * shadow of JNIEngine's native methods that the Java side calls. Each call is recorded (name, then
 * its arguments) and printed as one line; nativeRender answers true until a test says the game
 * has ended.
 */
@Implements(JNIEngine.class)
public class ShadowJNIEngine {

	/** every call the engine got, oldest first: the name, then the arguments */
	public static final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

	/** what nativeRender answers: false once the game has ended */
	public static volatile boolean bRendering = true;

	static void record(String szName, Object... args) {
		List<Object> call = new ArrayList<Object>();
		call.add(szName);
		call.addAll(Arrays.asList(args));
		calls.add(call.toArray());
		System.out.println("engine: " + szName + Arrays.deepToString(args));
	}

	/** the names of the calls so far */
	public static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Object[] call : calls) {
			names.add((String) call[0]);
		}
		return names;
	}

	/** the arguments of the first call of that name, waiting up to nTimeoutMs for it; null if none came */
	public static Object[] await(String szName, long nTimeoutMs) throws InterruptedException {
		long nEnd = System.currentTimeMillis() + nTimeoutMs;
		do {
			for (Object[] call : calls) {
				if (call[0].equals(szName)) {
					return Arrays.copyOfRange(call, 1, call.length);
				}
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < nEnd);
		return null;
	}

	@Implementation
	protected static void nativeInit(String szResPath, String szApkPath, String szVersion) {
		record("nativeInit", szResPath, szApkPath, szVersion);
	}

	@Implementation
	protected static void nativeOnExit() {
		record("nativeOnExit");
	}

	@Implementation
	protected static boolean nativeRender() {
		record("nativeRender");
		return bRendering;
	}

	@Implementation
	protected static void nativeRenderStop() {
		record("nativeRenderStop");
	}

	@Implementation
	protected static void nativeErrorCode(int errorcode) {
		record("nativeErrorCode", errorcode);
	}

	@Implementation
	protected static void nativeHttpReceive(String szContent, int nLength) {
		record("nativeHttpReceive", szContent, nLength);
	}

	@Implementation
	protected static void nativeCreateMainGame(int nWidth, int nHeight, String szSeed) {
		record("nativeCreateMainGame", nWidth, nHeight, szSeed);
	}

	@Implementation
	protected static void nativeCleanMainGame() {
		record("nativeCleanMainGame");
	}

	@Implementation
	protected static void nativeOnTouchDown(float fx, float fy, int iPointerId) {
		record("nativeOnTouchDown", fx, fy, iPointerId);
	}

	@Implementation
	protected static void nativeOnTouchMove(float fx, float fy, int iPointerId) {
		record("nativeOnTouchMove", fx, fy, iPointerId);
	}

	@Implementation
	protected static void nativeOnTouchUp(float fx, float fy, int iPointerId) {
		record("nativeOnTouchUp", fx, fy, iPointerId);
	}

	@Implementation
	protected static void nativeMultiTouchScale(float fScale) {
		record("nativeMultiTouchScale", fScale);
	}

	@Implementation
	protected static void nativeOnReturn() {
		record("nativeOnReturn");
	}

	@Implementation
	protected static void nativeSocketReceive(byte[] packet, int iProcessId) {
		record("nativeSocketReceive", packet, iProcessId);
	}

	@Implementation
	protected static void nativeSpecialSocketOpen() {
		record("nativeSpecialSocketOpen");
	}

	@Implementation
	protected static void nativeIsDebug(boolean bSystemDebug, boolean bNewInterFaceDebug, int iStoryId) {
		record("nativeIsDebug", bSystemDebug, bNewInterFaceDebug, iStoryId);
	}

	@Implementation
	protected static void nativeInputCallBack(String szUserInput) {
		record("nativeInputCallBack", szUserInput);
	}

	@Implementation
	protected static void nativeReloginToUpDataResource() {
		record("nativeReloginToUpDataResource");
	}

	@Implementation
	protected static void nativeHandleError(int iErrorCode) {
		record("nativeHandleError", iErrorCode);
	}

	@Implementation
	protected static void nativeGoogleOrderconsume(String szSku, String szOrder, String szPayload) {
		record("nativeGoogleOrderconsume", szSku, szOrder, szPayload);
	}

	@Implementation
	protected static void nativeGoogelFail() {
		record("nativeGoogelFail");
	}

	@Implementation
	protected static void nativeBuyFail(String szPayload) {
		record("nativeBuyFail", szPayload);
	}
}
