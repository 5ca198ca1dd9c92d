/*
 * A static facade that forwards third-party init, login, account switch, payment, order, exit,
 * toolbar, pause, resume and activity-result calls to one shared abstractMiddleware instance. init
 * must run first: it checks the platform type, stores the debug flag, loads the implementation by
 * reflection and sends the platform id and mode to the native side. Each forwarding method
 * dereferences the shared instance directly, so a call before init or after release throws
 * NullPointerException, and isNull lets callers test for that state. The overloads without a
 * Bundle pass null params to the implementation.
 */
package com.dalroren.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalroren.game.constant.EngineConstant;
import com.dalroren.game.jni.JNIParam;
import com.dalroren.middleware.listener.IMiddlewareCallback;
import com.dalroren.middleware.listener.abstractMiddleware;

public final class Middleware {
    
    /** 中间件接口 */
    private static abstractMiddleware middlewareInstance = null;
    
	public static void init(Context context, boolean debug){
		// EngineConstant.PLATFORM_TYPE must be set before init, or init fails before touching the
		// debug flag or the implementation.
		if ( null==EngineConstant.PLATFORM_TYPE ) 
        { 
            throw new IllegalStateException("PLATFORM_TYPE is invalid,please check."); 
        }
		EngineConstant.DEBUG = debug;
		// The implementation is loaded after DEBUG is stored and before the native mode call,
		// which passes true when not in debug; a load failure throws MiddlewareException, and the
		// native call is then skipped.
		generateMiddleWare();
		// 是否测试模式
		JNIParam.nativeSetMode(EngineConstant.PLATFORM_TYPE.getId(), !EngineConstant.DEBUG);
	}
	
	/**
	 * 释放中间件对象
	 */
	public static void release(){
		// This only clears the reference, calls no cleanup hook on the implementation, and makes
		// later forwarding calls throw NullPointerException until init runs again.
		middlewareInstance = null;
	}
	
	public static boolean isNull(){
		return middlewareInstance==null;
	}
	
	public static void onThirdInit(Activity activity, Bundle params,
							   IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdInit(activity, params, thirdCallback);
	}
	public static void onThirdInit(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdInit(activity,null,thirdCallback);
	}
	public static void onThirdLogin(Activity activity, Bundle params,
								IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdLogin(activity, params, thirdCallback);
	}
	public static void onExtendFunction(Activity activity, Bundle params,
								IMiddlewareCallback thirdCallback) {
		middlewareInstance.onExtendFunction(activity, params, thirdCallback);
	}
	public static void onExtendFunction(Activity activity,IMiddlewareCallback thirdCallback) {
		middlewareInstance.onExtendFunction(activity, null, thirdCallback);
	}
	public static void onThirdSwitchAccount(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdSwitchAccount(activity, params, thirdCallback);
	}
	public static void onThirdPay(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdPay(activity, params, thirdCallback);
	}
	public static void onThirdCheckOrder(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback){
		middlewareInstance.onThirdCheckOrder(activity, params, thirdCallback);
	}
	public static void onThirdCheckOrder(Activity activity,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdCheckOrder(activity, null, thirdCallback);
	}
	public static void onThirdConfirmOrder(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdConfirmOrder(activity, params, thirdCallback);
	}
	public static void onThirdExit(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdExit(activity, params, thirdCallback);
	}
	public static void onThirdDistory(Activity activity){
		middlewareInstance.onThirdDistory(activity);
	}
	public static void onThirdLogin(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdLogin(activity,null,thirdCallback);
	}
	public static void onThirdSwitchAccount(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdSwitchAccount(activity,null,thirdCallback);
	}
	public static void onThirdPay(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdPay(activity,null,thirdCallback);
	}
	public static void onThirdExit(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdExit(activity, null, thirdCallback);
	}
	/**
	 * 第三方悬浮窗初始化操作
	 */
	public static void onThirdToolbarInit(Activity activity, Bundle params,
									  IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdToolbarInit(activity, params, thirdCallback);
	}
	/**
	 * bLanguage is passed through unchanged, and this facade does not interpret it.
	 */
	public static void onThirdToolbarShow(Activity activity,boolean bLanguage,
			Bundle params, IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdToolbarShow(activity, bLanguage, params, thirdCallback);
	}
	public static void onThirdToolbarDistory(Activity activity,Bundle params,IMiddlewareCallback thirdCallback){
		middlewareInstance.onThirdToolbarDistory(activity, params, thirdCallback);
	}
	public static void onThirdToolbarInit(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdToolbarInit(activity, null, thirdCallback);
	}
	public static void onThirdToolbarShow(Activity activity,boolean bLanguage,IMiddlewareCallback thirdCallback) {
		onThirdToolbarShow(activity, bLanguage,null, thirdCallback);
	}
	public static void onThirdToolbarDistory(Activity activity,IMiddlewareCallback thirdCallback) {
		onThirdToolbarDistory(activity,null,thirdCallback);
	}
	public static void onThirdPause(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback){
		middlewareInstance.onThirdPause(activity, params, thirdCallback);
	}
	public static void onThirdResume(Activity activity, Bundle params,
			IMiddlewareCallback thirdCallback){
		middlewareInstance.onThirdResume(activity, params, thirdCallback);
	}
	public static void onThirdPause(Activity activity,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdPause(activity, null, thirdCallback);
	}
	public static void onThirdResume(Activity activity,
			IMiddlewareCallback thirdCallback) {
		middlewareInstance.onThirdResume(activity, null, thirdCallback);
	} 

	/**
	 * The implementation sees activity results only when the hosting activity forwards them
	 * through this method.
	 */
	public static  void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data){
		middlewareInstance.onActivityResult(activity, requestCode,resultCode,  data);
	}
	private static void generateMiddleWare() {
		 try {
	            // The class is located by name at runtime, so this facade compiles without it, and
	            // Class.newInstance needs a public no-argument constructor.
	            Object sdkFacadeImpl = Class.forName("com.dalroren.middleware.MiddlewareImpl")
	                    .newInstance();
	            // The catch below also catches this exception, so callers receive a
	            // MiddlewareException whose cause carries this message.
	            if ( !(sdkFacadeImpl instanceof abstractMiddleware) ) {
	                throw new MiddlewareException("com.dalroren.middleware.MiddlewareImpl no extends abstractMiddleware");
	            }
	            
	            middlewareInstance = (abstractMiddleware)sdkFacadeImpl;
	        } catch (Exception e) {
	            // Any failure, such as ClassNotFoundException or InstantiationException, is
	            // rethrown unchecked, so init declares no checked exceptions.
	            throw new MiddlewareException(e);
	        }
	}


	
}
