/*
 * Base callback for an HTTP request: the default hooks show the activity's loading dialog before
 * the request and dismiss it afterwards, and on error also log and pass the code to native code
 * through nativeErrorCode. These defaults dereference mActivity, so it must be set through the
 * constructor or setBaseActivity before they run.
 */
package com.dalroren.game.net;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.utils.ZDLog;
import com.dalroren.game.zombielanding.BaseActivity;

public abstract class HttpClientCallback<T> {

	private BaseParser<T> parser;
	private BaseActivity mActivity;

	public HttpClientCallback(BaseParser<T> parser, BaseActivity activity) {
		this.parser = parser;
		this.mActivity = activity;
	}

	/**
	 * sets the activity that shows and dismisses the loading dialog
	 */
	public void setBaseActivity(BaseActivity activity) {
		mActivity = activity;
	}

	public void onError(int errCode, String errMsg) {

		mActivity.dismissLoadingProgressDialog();
		ZDLog.d("http callback : errcode = " + errCode + ",errmsg = " + errMsg);

		JNIEngine.nativeErrorCode(errCode);
	}

	public void onPreExecute() {

		mActivity.showLoadingProgressDialog();
	}

	public void onPostExecute(T res) {
		mActivity.dismissLoadingProgressDialog();
	}

	public BaseParser<T> getParser() {
		return parser;
	}
}
