/*
 * Shows a text box for the engine, laid out at MainActivity's window size and capped at 300
 * characters. The soft keyboard is requested one second after creation. On the keyboard's editor
 * action the text goes to nativeInputCallBack and the screen closes.
 */
package com.dalroren.game.zombielanding;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroren.game.jni.JNIEngine;

import java.util.Timer;
import java.util.TimerTask;

public class UiInput extends BaseActivity implements
	View.OnClickListener{
	private EditText userInput;
	private Timer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_input, MainActivity.nWindowsWidth, MainActivity.nWindowsHeight, false);
		
    	userInput = (EditText)this.findViewById(R.id.ui_input_inputbox);
    	
    	
    	// The filter limits typed and pasted text alike, so the engine receives at most 300
    	// characters.
    	InputFilter[] filters = { new InputFilter.LengthFilter(300) };
        userInput.setFilters(filters);
		
		userInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
		
		// show the soft keyboard after a short delay
		mTimer = new Timer();
		TimerTask timerTask = new TimerTask(){
		@Override
		public void run() {
			InputMethodManager inputManager = (InputMethodManager)userInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(userInput, 0);
			}
		};
		// The Timer thread calls showSoftInput after 1000 ms. onDestroy cancels the timer, so the
		// task does not run if the screen closes sooner.
		mTimer.schedule(timerTask, 1000);
		
		// Every editor action, not only send, delivers the text and finishes the screen. Returning
		// false lets the framework carry on with its default handling.
		userInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String notice = userInput.getText().toString();
				JNIEngine.nativeInputCallBack(notice);
	    		UiInput.this.finish();
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
	}
}
