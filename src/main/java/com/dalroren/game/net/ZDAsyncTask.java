/*
 * Bridges AsyncTask to HttpClientCallback: the subclass's background work records a result with
 * setResult or a code with setError and returns true or false, and onPostExecute then calls the
 * callback's success or error hook.
 */
package com.dalroren.game.net;

import android.os.AsyncTask;

public abstract class ZDAsyncTask<T> extends AsyncTask<String, Integer, Boolean> {

	private HttpClientCallback<T> mCallback;
	private T resObj;
	private int errorCode;
	private String errorMsg;

	public ZDAsyncTask(HttpClientCallback<T> callback) {
		mCallback = callback;
	}

	@Override
	public void onPreExecute() {
		mCallback.onPreExecute();
	}

	@Override
	public void onPostExecute(Boolean re) {
		// true delivers resObj even if setResult was never called, in which case it is null.
		if (re) {

			mCallback.onPostExecute(resObj);
		} else {
			mCallback.onError(errorCode, errorMsg);
		}
	}

	protected void setResult(T obj) {
		resObj = obj;
	}
	
	public void setError(int code,String msg) {
		errorCode = code;
		errorMsg = msg;
	}
}
