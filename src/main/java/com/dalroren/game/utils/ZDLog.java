/*
 * Wraps android.util.Log under one fixed tag and a single threshold. Every level method checks
 * showLog first, so when EngineConstant.DEBUG is set every level is written, and otherwise only w
 * and e are. The msg-plus-varargs overloads join their arguments into one line through print; the
 * Throwable overloads hand the throwable to Log so its stack trace is written.
 */
package com.dalroren.game.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dalroren.game.constant.EngineConstant;

public final class ZDLog {
	private final static String TAG = "end.world";
	/**
	 * Relies on Log priorities rising from VERBOSE to ERROR, which showLog compares with >=.
	 */
	private final static int LOG_LEVEL = EngineConstant.DEBUG ? Log.VERBOSE : Log.WARN;

	/**
	 * 错误
	 * @param msg
	 */
	public final static void e(String msg, Object ...objects) {
		if (showLog(Log.ERROR))
			print(Log.ERROR, msg, objects);
	}

	/**
	 * 错误
	 */
	public final static void e(Throwable t) {
		// Overload resolution picks e(String, Throwable) over the varargs form, so the stack trace
		// is logged with an empty message; w, i, d and v behave the same way.
		e("", t);
	}

	/**
	 * 错误
	 * @param msg
	 */
	public final static void e(String msg, Throwable t) {
		if (showLog(Log.ERROR))
			Log.e(TAG, msg, t);
	}

	/**
	 * 警告
	 * @param msg
	 */
	public final static void w(String msg, Object ...objects) {
		if (showLog(Log.WARN))
			print(Log.WARN, msg, objects);
	}

	/**
	 * 警告
	 */
	public final static void w(Throwable t) {
		w("", t);
	}

	/**
	 * 警告
	 * @param msg
	 */
	public final static void w(String msg, Throwable t) {
		if (showLog(Log.WARN))
			Log.w(TAG, msg, t);
	}

	/**
	 * 信息
	 * @param msg
	 */
	public final static void i(String msg, Object ...objects) {
		if (showLog(Log.INFO))
			print(Log.INFO, msg, objects);
	}

	/**
	 * 信息
	 */
	public final static void i(Throwable t) {
		i("", t);
	}

	/**
	 * 信息
	 * @param msg
	 */
	public final static void i(String msg, Throwable t) {
		if (showLog(Log.INFO))
			Log.i(TAG, msg, t);
	}

	/**
	 * 调试
	 * @param msg
	 */
	public final static void d(String msg, Object ...objects) {
		if (showLog(Log.DEBUG))
			print(Log.DEBUG, msg, objects);
	}

	/**
	 * 调试
	 */
	public final static void d(Throwable t) {
		d("", t);
	}

	/**
	 * 调试
	 * @param msg
	 */
	public final static void d(String msg, Throwable t) {
		if (showLog(Log.DEBUG))
			Log.d(TAG, msg, t);
	}

	/**
	 * 详细
	 * @param msg
	 */
	public final static void v(String msg, Object ...objects) {
		if (showLog(Log.VERBOSE))
			print(Log.VERBOSE, msg, objects);
	}

	/**
	 * 详细
	 */
	public final static void v(Throwable t) {
		v("", t);
	}

	/**
	 * 详细
	 * @param msg
	 */
	public final static void v(String msg, Throwable t) {
		if (showLog(Log.VERBOSE))
			Log.v(TAG, msg, t);
	}

	private final static boolean showLog(int level) {
		return level >= LOG_LEVEL;
	}

	/**
	 * Each argument goes after a space, so ("hp", 3, null) prints "hp 3 null". A call with no
	 * extra arguments passes an empty array and prints msg alone; a null msg prints nothing.
	 */
	private final static void print(int priority, String msg, Object ...objects) {
		if(msg != null){
			if(objects != null){
				StringBuilder builder = new StringBuilder(msg);
				for(Object obj : objects){
					builder.append(' ').append(obj);
				}
				Log.println(priority, TAG, builder.toString());
			}
			else{
				Log.println(priority, TAG, msg);
			}
		}
	}

	public static String getStackTraceString(Throwable tr) {
        String info = Log.getStackTraceString(tr);
        // When Android returns an empty trace string, the throwable's own message is used instead.
        if(TextUtils.isEmpty(info)){
        	info = tr.getMessage();
        }
        return info;
    }

	
}
