/*
 * Drives the game's dialog and toast code under Robolectric and checks what each user action sends
 * back to the engine. Dialogs are read as the latest one Robolectric saw shown. Work posted by the
 * app runs only when the main looper is idled, so most checks idle first. The cases cover the text
 * input screen, the message box activity, the delayed loading dialog, the exit question,
 * error-code dialogs, toast reuse, the framed content view and the click debounce.
 */
package com.dalroren.game.zombielanding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroren.game.AppTestBase;
import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.jni.ShadowJNIEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends AppTestBase {

	/**
	 * The most recently shown dialog. If no new dialog opens, this still returns the earlier one,
	 * and the unknown-id case relies on that.
	 */
	private static Dialog shown() {
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_main_message)).getText().toString();
	}

	private static void click(Dialog dialog, int nButtonId) {
		dialog.findViewById(nButtonId).performClick();
	}

	@Test
	public void userInputIsSentToTheEngine() throws Exception {
		MainActivity main = startMain();
		JNIEngine.ShowUserInput();
		// ShowUserInput is expected to start the input activity. Its intent is then built into a
		// real activity so its views can be driven.
		Intent intent = shadowOf(main).getNextStartedActivity();
		UiInput input = Robolectric.buildActivity(UiInput.class, intent).setup().get();
		EditText box = input.findViewById(R.id.ui_input_inputbox);
		// The first input filter caps entries at 300 characters.
		assertEquals(300, ((InputFilter.LengthFilter) box.getFilters()[0]).getMax());
		box.setText("hello");
		// Send from the keyboard must pass the text to the engine and close the screen.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertArrayEquals(new Object[] { "hello" }, engine("nativeInputCallBack"));
		assertTrue(input.isFinishing());
	}

	private static UiMessageBox messageBox(int nCode, boolean bExit) {
		// The message box reads its code, its text and whether OK exits from these three extras.
		Intent intent = new Intent().putExtra("errorcode", nCode).putExtra("message", "Server says no").putExtra("isExit", bExit);
		return Robolectric.buildActivity(UiMessageBox.class, intent).setup().get();
	}

	@Test
	public void messageBoxReportsOnOk() throws Exception {
		UiMessageBox box = messageBox(36, false);
		Dialog dialog = shown();
		assertEquals("Server says no", message(dialog));
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, R.id.dialog_main_button1);
		// A box that does not exit hands its code, 36 here, to the engine when OK is pressed.
		assertArrayEquals(new Object[] { 36 }, engine("nativeHandleError"));
		assertTrue(box.isFinishing());
		assertFalse(dialog.isShowing());

		// With isExit true, the same button leads to nativeOnExit instead.
		box = messageBox(-1, true);
		click(shown(), R.id.dialog_main_button1);
		assertArrayEquals(new Object[0], engine("nativeOnExit"));
		assertTrue(box.isFinishing());
	}

	@Test
	public void loadingDialogShowsItsViewAfterHalfASecond() {
		MainActivity main = startMain();
		// 0x7FFFFF is the id this test uses to open the loading dialog.
		main.ShowDialogByID(0x7FFFFF);
		idle();
		Dialog loading = shown();
		assertTrue(loading.isShowing());
		// The dialog is up at once, but its content view stays hidden until 500 ms of main-looper
		// time pass.
		assertFalse(loading.findViewById(R.id.dialog_loading_main).isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(loading.findViewById(R.id.dialog_loading_main).isShown());
		// Dismissing and then showing again each take effect only after the looper runs.
		JNIEngine.dismissLoadingProgress();
		idle();
		assertFalse(loading.isShowing());
		JNIEngine.showLoadingProgress();
		idle();
		assertTrue(loading.isShowing());
	}

	@Test
	public void exitQuestionNoClosesYesExits() {
		MainActivity main = startMain();
		main.ShowDialogByID(MainActivity.DIALOG_EXIT_ID);
		idle();
		final Dialog question = shown();
		assertEquals(main.getString(R.string.ui_welcome_txt_exit), message(question));
		// The second button answers no: the dialog closes and the activity keeps running.
		click(question, R.id.dialog_main_button2);
		assertFalse(question.isShowing());
		assertFalse(main.isFinishing());

		main.ShowDialogByID(MainActivity.DIALOG_EXIT_ID);
		idle();
		// Yes is the first button. The click is wrapped so the test can assert that it reaches the
		// exit path, after which the activity is finishing.
		assertTrue(reachesExit(new Runnable() {
			public void run() {
				click(question, R.id.dialog_main_button1);
			}
		}));
		assertTrue(main.isFinishing());
	}

	@Test
	public void errorCodesShowTheirMessage() throws Exception {
		MainActivity main = startMain();
		// Code 6 has a message, and its dialog may be cancelled.
		main.ShowDialogByID(6);
		idle();
		Dialog known = shown();
		assertEquals(main.getString(R.string.USER_ERROR), message(known));
		assertTrue(shadowOf(known).isCancelable());

		// a code that must exit replaces it, stops rendering and exits on OK
		main.ShowDialogByID(-5);
		idle();
		Dialog fatal = shown();
		assertFalse(known.isShowing());
		assertEquals(main.getString(R.string.NETWORK_TIMEOUT), message(fatal));
		assertFalse(shadowOf(fatal).isCancelable());
		assertArrayEquals(new Object[0], engine("nativeRenderStop"));
		// With a zero timeout, await scans the recorded calls once, so null means exit did not
		// happen before OK.
		assertNull(ShadowJNIEngine.await("nativeOnExit", 0));
		click(fatal, R.id.dialog_main_button1);
		assertArrayEquals(new Object[0], engine("nativeOnExit"));

		// no message for the id: nothing shown
		main.ShowDialogByID(999);
		// Both ids are tried, and the latest dialog still being the fatal one shows that neither
		// opened a dialog.
		main.ShowDialogByID(1);
		idle();
		assertSame(fatal, shown());
	}

	@Test
	public void oneToastReusedAndIdZeroSkipped() {
		MainActivity main = startMain();
		main.showToast("first");
		Toast toast = ShadowToast.getLatestToast();
		// A string and then a resource id are shown. The same Toast object must carry both, with
		// its view text replaced.
		main.showToast(R.string.ok);
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals("OK", ((TextView) toast.getView()).getText().toString());
		// Clearing the log makes the first entry under this tag the one logged for id 0.
		ShadowLog.clear();
		main.showToast(0);
		assertEquals("showToast : resId == 0", ShadowLog.getLogsForTag("end.world").get(0).msg);
		// Id 0 is only logged, and the toast keeps its previous text.
		assertEquals("OK", ((TextView) toast.getView()).getText().toString());
	}

	@Test
	public void framedScreenHasACloseButtonThatActsAsBack() throws Exception {
		MainActivity main = startMain();
		assertEquals(MainActivity.nWindowsWidth, main.getMainWidth());
		// A layout set with a size makes that size the main width and height.
		main.setContentView(R.layout.activity_input, 400, 300);
		assertEquals(400, main.getMainWidth());
		assertEquals(300, main.getMainHeight());
		// The content holds a frame: its first child is sized to the given width of 400, and its
		// second child is a close button.
		ViewGroup frame = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(400, frame.getChildAt(0).getLayoutParams().width);
		frame.getChildAt(1).performClick();
		// The close button acts like Back and reaches nativeOnReturn.
		assertArrayEquals(new Object[0], engine("nativeOnReturn"));
	}

	@Test
	public void buttonsRefuseClicksWithinOneAndAHalfSeconds() throws Exception {
		MainActivity main = startMain();
		// A first click is accepted and the very next one refused.
		assertTrue(main.clickBtn());
		assertFalse(main.clickBtn());
		Thread.sleep(1000);
		// After 1000 ms clicks are still refused. After 1600 ms in total, past 1.5 s, a click
		// passes again.
		assertFalse(main.clickBtn());
		Thread.sleep(600);
		assertTrue(main.clickBtn());
	}
}
