/*
 * Plays sound through the JNIEngine calls and MusicTool under Robolectric. Background music is a
 * looping MediaPlayer that follows the activity's pause and resume and the phone's call state, and
 * effects are SoundPool streams. Other tests cover release and re-init, and clamping and restoring
 * volumes. Each test gets a fresh activity, with the bgcity track registered with the emulated
 * media player so it can be prepared.
 */
package com.dalroren.game.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.telephony.TelephonyManager;

import com.dalroren.game.AppTestBase;
import com.dalroren.game.jni.JNIEngine;
import com.dalroren.game.zombielanding.MainActivity;
import com.dalroren.game.zombielanding.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundTest extends AppTestBase {
	/**
	 * Kept so tests can pause and resume the activity.
	 */
	private ActivityController<MainActivity> mController;
	private MainActivity mActivity;

	@Before
	public void start() {
		mController = Robolectric.buildActivity(MainActivity.class).setup();
		mActivity = mController.get();
		// the device's media part: the track is known to the player
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + mActivity.getPackageName() + "/" + R.raw.bgcity), new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/**
	 * Reads MusicTool's static map from name to MediaPlayer; null for a name never added.
	 */
	private static MediaPlayer player(String szName) {
		Map<String, MediaPlayer> players = ReflectionHelpers.getStaticField(MusicTool.class, "mMusicData");
		return players.get(szName);
	}

	@Test
	public void backgroundMusicLoopsPausesAndResumes() {
		JNIEngine.addSound("bgcity", true, true);
		// For background music the test expects playSound to return 1.
		assertEquals(1, JNIEngine.playSound("bgcity", true, true));
		MediaPlayer music = player("bgcity");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// Stopping and starting background music pause and restart the same player kept in the
		// map.
		MusicTool.getInstance().stopBackgroundMusic();
		assertFalse(music.isPlaying());
		MusicTool.getInstance().startBackgroundMusic();
		assertTrue(music.isPlaying());
		// Music is stopped with stream 0, then resumeSound restarts it.
		JNIEngine.stopSound("bgcity", 0, true);
		assertFalse(music.isPlaying());
		JNIEngine.resumeSound("bgcity", true);
		assertTrue(music.isPlaying());

		// music follows the app
		mController.pause();
		assertFalse(music.isPlaying());
		mController.resume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void musicPausesDuringAPhoneCall() {
		JNIEngine.addSound("bgcity", true, true);
		JNIEngine.playSound("bgcity", true, true);
		TelephonyManager phone = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting the call state to ringing is enough to pause the music; idle resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player("bgcity").isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player("bgcity").isPlaying());
	}

	@Test
	public void releasedPlayersAreNotKept() {
		JNIEngine.addSound("bgcity", true, true);
		// as on a device, a released player refuses calls
		shadowOf(player("bgcity")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		MusicTool.release();
		MusicTool.getInstance().init(mActivity);
		// No assertion: the test passes when stopAll does not throw after release and re-init.
		JNIEngine.stopAll();
	}

	/** a device's SoundPool: each play a new stream id, the stops kept */
	@Implements(SoundPool.class)
	public static class CountingSoundPool extends ShadowSoundPool {
		/**
		 * Stream ids start at 1 and grow by one per play.
		 */
		private int nLastStream = 0;
		/**
		 * Every stopped id, in order.
		 */
		final List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected int _play(int nSound, float fLeft, float fRight, int nPriority, int nLoop, float fRate, int nPlayer) {
			return ++nLastStream;
		}

		@Implementation
		protected void stop(int nStream) {
			stopped.add(nStream);
		}
	}

	@Test
	@Config(shadows = CountingSoundPool.class)
	public void effectsPlayOnTheirOwnStream() {
		JNIEngine.addSound("uiclick", false, false);
		// An effect gets a positive stream id, and stopSound with that id stops exactly it.
		int nStream = JNIEngine.playSound("uiclick", false, false);
		assertTrue(nStream > 0);
		JNIEngine.stopSound("uiclick", nStream, false);
		// The pool comes from MusicTool's mSoundPool by reflection, then its shadow is taken.
		CountingSoundPool pool = Shadow.extract(ReflectionHelpers.getField(MusicTool.getInstance(), "mSoundPool"));
		assertEquals(Arrays.asList(nStream), pool.stopped);
		// a looping effect on a later stream is stopped too
		for (int i = 0; i < 10; i++) {
			nStream = JNIEngine.playSound("uiclick", true, false);
		}
		JNIEngine.stopAll();
		assertTrue(pool.stopped.contains(nStream));
	}

	@Test
	public void volumesStayWithinRangeAndRestore() {
		AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		int nStart = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int nMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Background volume is clamped to 0..1: 1.5 gives 1, -0.2 gives 0; effect volume 0.25 is
		// kept.
		JNIEngine.SetBgVolume(1.5f);
		assertEquals(1f, JNIEngine.GetBgVolume(), 0);
		JNIEngine.SetBgVolume(-0.2f);
		assertEquals(0f, JNIEngine.GetBgVolume(), 0);
		JNIEngine.SetSound(0.25f);
		assertEquals(0.25f, JNIEngine.GetSoundVolume(), 0);

		// Half of the maximum in integer steps: with a maximum of 15 the stream goes to 7 and the
		// getter gives 7 / 15 ≈ 0.467.
		JNIEngine.SetAudioMgrVolume(0.5f);
		assertEquals(nMax / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals((float) (nMax / 2) / nMax, JNIEngine.GetAudioMgrVolume(), 0.0001f);
		// The test expects the stream back at the volume read before any change.
		JNIEngine.RestoreAudioMgrVolume();
		assertEquals(nStart, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
