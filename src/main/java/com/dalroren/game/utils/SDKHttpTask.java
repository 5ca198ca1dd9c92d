/*
 * Runs one HTTP request on an AsyncTask behind a cancelable progress dialog and reports to an
 * IMiddlewareCallback with OK, ERROR or CANCEL. doGet stores the callback and switches to GET
 * before execute; onPreExecute shows the dialog, doInBackground calls HttpUtils off the main
 * thread, and onPostExecute dismisses the dialog and reports. Cancelling the dialog reports CANCEL
 * at once and blocks the later report, though the request keeps running.
 */
package com.dalroren.game.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalroren.middleware.listener.IMiddlewareCallback;

import java.io.IOException;

/**
 * 对AsyncTask的封装
 * 
 */
public class SDKHttpTask extends AsyncTask<String, Integer, String> {
	/**
	 * 成功
	 */
	public static final int OK = 1;
	
	/**
	 * 取消
	 */
	public static final int CANCEL = 2;
	
	/**
	 * 失败
	 */
	public static final int ERROR = 3;
	
	private IMiddlewareCallback mCallback;
	
	/**
	 * 是否为Get方式请求服务器，默认是POST
	 */
	private boolean isGet = false;

	/**
	 * Set only by the cancel listener; onPostExecute checks it so a cancelled task reports CANCEL
	 * alone.
	 */
	private boolean isCancel = false;
	
	private Activity mActivity;
	
	/**
	 * 进度条
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * @param activity
	 *            上下文接口, 一般传入MainActivity
	 */
	public SDKHttpTask(Activity activity, String title, String message) {
		mActivity = activity;
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancel = true;
				if(mCallback != null){
					mCallback.onCallback(null, CANCEL);
				}
			}
		});
	}
	
	/**
	 * @param activity
	 *            上下文接口, 一般传入MainActivity
	 */
	public SDKHttpTask(Activity activity, int titleId, int messageId) {
		this(activity, activity.getString(titleId), activity.getString(messageId));
	}
	
	public void doGet(String url, IMiddlewareCallback callback) {
		isGet = true;
		mCallback = callback;
		// AsyncTask runs execute once per instance, so each request needs a new task.
		this.execute(url);
	}

	@Override
	public void onPreExecute() {
		mProgressDialog.show();
	}

	/**
	 * GET of params[0] when isGet, else POST of params[1] to params[0]. Null on failure.
	 */
	@Override
	protected String doInBackground(String... params) {
		try {
			if (isGet) {
				return HttpUtils.do_get(params[0], 0);
			}
			return HttpUtils.do_post(params[0], params[1], 0);
		} catch (IOException e) {
			ZDLog.e(e);
			return null;
		}
	}

	@Override
	public void onPostExecute(String result) {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (mCallback != null && !isCancel) {
			if (result == null) {
				mCallback.onCallback(null, ERROR);
	        } else {
	            mCallback.onCallback(result, OK);
	        }
		}
	}
}
