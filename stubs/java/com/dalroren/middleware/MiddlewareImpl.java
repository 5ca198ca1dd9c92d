package com.dalroren.middleware;

import android.app.Activity;
import android.os.Bundle;

import com.dalroren.game.utils.SDKHttpTask;
import com.dalroren.middleware.listener.IMiddlewareCallback;
import com.dalroren.middleware.listener.abstractMiddleware;

/**
 * Stand-in for the channel's login and payment SDK (not in this repository), loaded by name by
 * Middleware.init. It has no account service: init and exit succeed, login fails, pay answers
 * unpaid.
 */
public class MiddlewareImpl extends abstractMiddleware {

	@Override
	public void onThirdInit(Activity context, Bundle params, IMiddlewareCallback callback) {
		callback.onCallback(null, SDKHttpTask.OK);
	}

	@Override
	public void onThirdLogin(Activity context, Bundle params, IMiddlewareCallback callback) {
		callback.onCallback(null, SDKHttpTask.ERROR);
	}

	@Override
	public void onThirdPay(Activity context, Bundle params, IMiddlewareCallback callback) {
		callback.onCallback(null, SDKHttpTask.ERROR);
	}

	@Override
	public void onThirdExit(Activity context, Bundle params, IMiddlewareCallback callback) {
		callback.onCallback(null, SDKHttpTask.OK);
	}
}
