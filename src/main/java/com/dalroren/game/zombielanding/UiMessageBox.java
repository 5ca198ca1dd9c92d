/*
 * Shows a one-button message dialog built from the launching intent's extras "errorcode",
 * "message" and "isExit", which default to 0, null and false. Pressing OK calls the engine's exit
 * hook or its error handler, then dismisses the dialog and finishes this activity.
 */
package com.dalroren.game.zombielanding;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.utils.ZDLog;

public class UiMessageBox extends BaseActivity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ZDLog.d("---------------- create message box 0 :" + getIntent().getStringExtra("message"));
		ZDLog.d("---------------- create message box 1 :" + getIntent().getBooleanExtra("isExit", false));
		
		this.ShowMessageBox(getIntent().getIntExtra("errorcode", 0), getIntent().getStringExtra("message"), getIntent().getBooleanExtra("isExit", false));
	}
	private void ShowMessageBox(final int nErrorCode, final String szMsg, final boolean bExit){
		ZDLog.d("----------- JNI ShowErrorBox Begin " + szMsg);
		ZDDialog dialog = ZDDialog.getDialog(UiMessageBox.this,szMsg)
				.setButton(R.string.ok, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						// When isExit is true the error code is ignored and only the exit hook
						// runs.
						if(bExit)
							JNIEngine.nativeOnExit();
						else
							JNIEngine.nativeHandleError(nErrorCode);
						
						dialog.dismiss();
						UiMessageBox.this.finish();
					}
		});
		dialog.show();
		// With cancel turned off, the back key and outside taps cannot close the dialog, so one
		// native call always runs before the activity finishes.
		dialog.setCancelable(false);
		
		ZDLog.d("JNI ShowErrorBox End");
	}
	@Override
	public void onClick(View v) {
		
	}
	
}
