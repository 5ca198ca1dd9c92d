/*
 * Builds a themed custom dialog from chained setters that store a message, an optional icon, an
 * optional extra view and up to three buttons. The stored values are applied to the dialog_main
 * layout only when onCreate runs. bindButton hides a button slot that has no label and otherwise
 * wires its click to the slot's listener and then a dismiss. Static helpers create a loading
 * dialog that reveals its content after a delay, and an OK-only message dialog built from a string
 * or an HTTP code.
 */
package com.dalroren.game.zombielanding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroren.game.net.HttpCode;

public class ZDDialog extends Dialog {
	/**
	 * onCreate binds slots 1 to 3 to BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, and a
	 * null label hides the slot.
	 */
	private CharSequence btntext1;
	private CharSequence btntext2;
	private CharSequence btntext3;
	private DialogInterface.OnClickListener mListener1;
	private DialogInterface.OnClickListener mListener2;
	private DialogInterface.OnClickListener mListener3;
	private CharSequence msg;
	private Drawable mIcon;
	private View mView;
	
	public ZDDialog(Context context) {
		this(context,R.style.common_dialog);
	}
	public ZDDialog(Context context,int theme) {
		super(context,theme);
		// By default an outside tap dismisses the dialog, and callers can override this after
		// construction.
		this.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog calls onCreate on the first show, so every setter must run before show(), and
		// later field changes do not reach the views.
		setContentView(R.layout.dialog_main);
		((TextView) findViewById(R.id.dialog_main_message)).setText(msg);
		ImageView icon = (ImageView) findViewById(R.id.dialog_main_icon);
		if (mIcon == null) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageDrawable(mIcon);
		}
		// The extra view is appended once, and addView throws IllegalStateException if that view
		// already has a parent.
		if (mView != null) {
			((ViewGroup) findViewById(R.id.dialog_main_main)).addView(mView);
		}
		bindButton(R.id.dialog_main_button1, btntext1, mListener1, BUTTON_POSITIVE);
		bindButton(R.id.dialog_main_button2, btntext2, mListener2, BUTTON_NEGATIVE);
		bindButton(R.id.dialog_main_button3, btntext3, mListener3, BUTTON_NEUTRAL);
	}

	/**
	 * A button without text is hidden. A click calls its listener, if any, then dismisses.
	 */
	private void bindButton(int nId, CharSequence text, final DialogInterface.OnClickListener listener, final int nWhich) {
		Button button = (Button) findViewById(nId);
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The which constant lets a listener shared by several buttons tell them
					// apart, and the dismiss runs after the listener returns, whatever the
					// listener did.
					listener.onClick(ZDDialog.this, nWhich);
				}
				dismiss();
			}
		});
	}
	
	public ZDDialog setMessage(CharSequence msg) {
		this.msg = msg;
		return this;
	}
	public ZDDialog setMessage(int resid) {
		this.msg = getContext().getText(resid);
		return this;
	}
	public ZDDialog setMessage(String szMsg) {
		this.msg = szMsg;
		return this;
	}
	
	public ZDDialog setButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		this.btntext1 = text;
		this.mListener1 = listener;
		return this;
	}
	public ZDDialog setButton2(CharSequence text, final DialogInterface.OnClickListener listener) {
		this.btntext2 = text;
		this.mListener2 = listener;
		return this;
	}
	public ZDDialog setButton3(CharSequence text, final DialogInterface.OnClickListener listener) {
		this.btntext3 = text;
		this.mListener3 = listener;
		return this;
	}
	public ZDDialog setButton(int resid, final DialogInterface.OnClickListener listener) {
		return setButton(getContext().getText(resid),listener);
	}
	public ZDDialog setButton2(int resid, final DialogInterface.OnClickListener listener) {
		return setButton2(getContext().getText(resid),listener);
	}
	public ZDDialog setButton3(int resid, final DialogInterface.OnClickListener listener) {
		return setButton3(getContext().getText(resid),listener);
	}

	/**
	 * These overloads set only the label and keep any stored listener, so with no listener set the
	 * button just dismisses.
	 */
	public ZDDialog setButton(CharSequence text) {
		this.btntext1 = text;
		return this;
	}
	public ZDDialog setButton2(CharSequence text) {
		this.btntext2 = text;
		return this;
	}
	public ZDDialog setButton3(CharSequence text) {
		this.btntext3 = text;
		return this;
	}
	public ZDDialog setButton(int resid) {
		return setButton(getContext().getText(resid));
	}
	public ZDDialog setButton2(int resid) {
		return setButton2(getContext().getText(resid));
	}
	public ZDDialog setButton3(int resid) {
		return setButton3(getContext().getText(resid));
	}
	
	public ZDDialog setIcon(Drawable icon){
		mIcon = icon;
		return this;
	}
	public ZDDialog setIcon(int resid){
		mIcon = getContext().getResources().getDrawable(resid);
		return this;
	}
	public ZDDialog setView(View v){
		mView = v;
		return this;
	}
	public static Dialog createProgressDialog(Context context) {
		Dialog dialog = new Dialog(context,R.style.common_dialog){
			@Override
			public void show(){
				super.show();
				final Dialog progressDialog = this;
				// reveal the loading view only if still showing after a short delay
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						if(progressDialog.isShowing()){
							progressDialog.findViewById(R.id.dialog_loading_main).setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}
		};
		// The caller receives this dialog already showing and the user cannot cancel it, so the
		// caller must dismiss it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_loading);
		dialog.show();
		return dialog;
	}
	public final static ZDDialog getDialog(Context context,int id){
		// A resource id of 0 from the lookup yields null instead of a dialog, so callers must
		// check the result before showing it.
		int msg = HttpCode.getMessageResIdByCode(id);
		return msg == 0 ? null : new ZDDialog(context).setButton(R.string.ok).setMessage(msg);
	}
	public final static ZDDialog getDialog(Context context,String szMsg){
		return new ZDDialog(context).setButton(R.string.ok).setMessage(szMsg);
	}
}
