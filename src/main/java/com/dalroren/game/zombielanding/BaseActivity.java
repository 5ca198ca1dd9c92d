/*
 * Base activity for the game screens that centralises dialogs, toasts, layout sizing and click
 * throttling. Dialogs go through Android's managed-dialog calls: showDialog builds each id once in
 * onCreateDialog, then onPrepareDialog dismisses the dialog shown before and records the new one,
 * so a new dialog replaces the old one and onDestroy can close the last. The toast is static and
 * reused; releaseResoures cancels it and releases MusicTool and HttpClient. Subclasses override
 * exit and the service and poll hooks, which do nothing here.
 */
package com.dalroren.game.zombielanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.net.HttpClient;
import com.dalroren.game.net.HttpCode;
import com.dalroren.game.utils.MusicTool;
import com.dalroren.game.utils.ZDLog;

import java.util.List;

public abstract class BaseActivity extends Activity {
	/**
	 * Set by the sized setContentView; 0 means unset, and the getters then fall back to
	 * MainActivity's window size.
	 */
	private int mainHeight, mainWidth;
	public static final int DIALOG_EXIT_ID = 0x7FFFFE;
	protected static final int DIALOG_LOADING_PROCESS = 0x7FFFFF;
	
	/**
	 * Static, so one toast is shared across activities until releaseResoures clears it. It is built
	 * on the application context, so it keeps no activity alive.
	 */
	private static Toast mToast;
	/**
	 * Time of the last click that clickBtn accepted; it starts at 0, so the first click passes.
	 */
	private long lastBtnClickTime; // btn限制时间

	/**
	 * The dialog last passed to onPrepareDialog; it is dismissed before the next one is shown and
	 * on destroy.
	 */
	private Dialog lastDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume of any subclass, so background music restarts whenever a game screen
		// comes to the front.
		MusicTool.getInstance().resumeBackgroundMusic();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ZDLog.d("BaseActivity destroy.");
		// Closing the tracked dialog before super.onDestroy avoids Android's leaked-window error
		// for a dialog still attached to this activity.
		dismissLastDialog();
		super.onDestroy();
	}

	public void showLoadingProgressDialog(){
		showDialog(DIALOG_LOADING_PROCESS);
	}
	
	public void dismissLoadingProgressDialog(){
		// dismissDialog throws IllegalArgumentException for an id that was never shown, so the
		// guard and the catch make this a no-op in that case; lastDialog stays set.
		if(lastDialog != null){
			try {
				dismissDialog(DIALOG_LOADING_PROCESS);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret = null;
		// Android calls this once per id and caches the result. The two local ids are checked
		// first. Ids that HttpCode.mustExit accepts get a non-cancelable dialog whose OK button
		// exits through the native engine, and every other id is built by ZDDialog.getDialog.
		if(id == DIALOG_LOADING_PROCESS){
			ret = ZDDialog.createProgressDialog(this);
		}
        else if(id == DIALOG_EXIT_ID){
        	ZDLog.d("BaseActivity onCreateDialog Exit");
			ret = new ZDDialog(this).setMessage(R.string.ui_welcome_txt_exit)
					.setButton(R.string.yes, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exit();
						}
					}).setButton2(R.string.no);
		}
        else if(HttpCode.mustExit(id)){
        	ZDDialog dialog = ZDDialog.getDialog(this, id).setButton(R.string.ok, new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			JNIEngine.nativeOnExit();
        		}
        	});
        	ret = dialog;
        	ret.setCancelable(false);
        }
		else{
			ret = ZDDialog.getDialog(this, id);
		}
		return ret;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Native rendering stops each time a must-exit dialog is shown, not only when it is first
		// built.
		if(HttpCode.mustExit(id)){
			JNIEngine.nativeRenderStop();
		}
		dismissLastDialog();
		lastDialog = dialog;
	}
    
	protected void onDisconnectService() {
	}

	protected void onConnectService() {
	}

	protected boolean onPollResult(int cmdType, List<?> result) {
		return false;
	}
	

	public void showToast(CharSequence msg) {
		// The first call builds the toast view; later calls only swap its text and show it again,
		// so quick messages replace one another instead of queuing. The cast relies on the view
		// being the TextView set here.
		if (mToast == null) {
			TextView textView = new TextView(getApplicationContext());
			textView.setText(msg);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xFFFB9300);
			textView.setBackgroundResource(R.drawable.ui_welcome_zone_bg);

			mToast = new Toast(getApplicationContext());
			mToast.setView(textView);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			((TextView) mToast.getView()).setText(msg);
		}
		mToast.show();
	}

	public void showToast(int resId) {
		// 0 is never a valid resource id, so it is logged and no toast appears.
		if (resId == 0) {
			ZDLog.e("showToast : resId == 0");
		} else {
			showToast(getString(resId));
		}
	}
	
	@Override
	public void setContentView(int nLayoutId) {
		super.setContentView(nLayoutId);
	}
	
	/**
	 * setcontentview
	 * 
	 * @param layoutResID
	 * @param height
	 * @param width
	 */
	public void setContentView(int layoutResID, double width, double height) {
		setContentView(layoutResID, width, height, true);
	}

	/**
	 * setcontentview
	 * 
	 * @param layoutResID
	 * @param height
	 * @param width
	 * @param btnclose
	 *            是否显示右上角关闭按钮
	 */
	public void setContentView(int layoutResID, double width, double height, boolean btnclose) {
		mainHeight = (int) height;
		mainWidth = (int) width;
		// With btnclose, the layout is centered in a RelativeLayout with a square close button at
		// the top right that acts like Back. For 800 x 480 the content is 800 x 480, the button 72
		// x 72 (15% of height) and the outer layout 816 x 489 (2% larger, truncated). Without it,
		// the layout gets exactly width x height.
		if (btnclose) {
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(mainWidth, mainHeight);
			contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// 1.创建内容视图布局
			RelativeLayout container = new RelativeLayout(this);
			View view = getLayoutInflater().inflate(layoutResID, null);
			container.addView(view, contentParams);

			// 右部按钮
			ImageView btnRight = new ImageView(this);

			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) (mainHeight * 0.15),
					(int) (mainHeight * 0.15));
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			btnRight.setImageResource(R.drawable.btn_close);
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			container.addView(btnRight, closeParams);

			// 外层布局
			RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams((int) (width * 1.02),
					(int) (height * 1.02));

			// 2.setContentView
			setContentView(container, outerParams);
		} else {
			View view = getLayoutInflater().inflate(layoutResID, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mainWidth, mainHeight);
			setContentView(view, params);
		}

	}
	
	public int getMainHeight() {
		return mainHeight == 0 ? MainActivity.nWindowsHeight : mainHeight;
	}

	public int getMainWidth() {
		return mainWidth == 0 ? MainActivity.nWindowsWidth : mainWidth;
	}

	@Override
	public void setContentView(View view) {
		// Passing null routes every setContentView(View) call through the two-argument override
		// below.
		setContentView(view, null);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if(params == null){
			super.setContentView(view);
		}else{
			super.setContentView(view, params);
		}
	}
	
	public static final void releaseResoures(Context context){
		// After this, the next showToast builds a new toast.
		if(mToast != null){
			mToast.cancel();
			mToast = null;
		}
		MusicTool.release();
		HttpClient.release();
	}
	
	public void showProgressDialogOnThread(){
		// showDialog must run on the UI thread; runOnUiThread runs the task at once when already
		// there and posts it otherwise.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showLoadingProgressDialog();
			}
		});
	}
	
	protected final void dismissLastDialog(){
		if(lastDialog != null){
			lastDialog.dismiss();
			lastDialog = null;
		}
	}
	
	/**
	 * 按钮是否有效
	 * @return
	 */
	protected final boolean clickBtn() {
		boolean b = false;
		long now = System.currentTimeMillis();
		// After an accepted click at time t, a click at t + 1000 ms returns false and one at t +
		// 1600 ms true, because rejected clicks leave the timestamp unchanged.
		if((now - lastBtnClickTime) > 1500){
			lastBtnClickTime = now;
			b = true;
		}
		return b;
	}
	
	/**
	 * The exit dialog's Yes button calls this, and it does nothing here, so leaving the game is up
	 * to subclasses.
	 */
	public void exit(){
		
	}
	
	/**
	 * 在UI线程中进行对话框的显示，触发显示主线程直接run，触发显示其他线程runOnUiThread
	 * @param nId
	 */
	public void ShowDialogByID(final int nId)
	{
		this.runOnUiThread(new Runnable(){
			public void run() {
				showDialog(nId);
			}
		});
	}
}
