package com.dalroren.game.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dalroren.game.zombielanding.MainActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * MusicTool 播放工具类基于MediaPlayer, SoundPool.
 *
 */
public final class MusicTool {
	
	/** MusicTool */
	private static MusicTool mMusicUtil;
	
	private Context mContext; // {@link Context}
	
	/**
	 * SoundPool.
	 * @see {SoundPool}
	 */
	private SoundPool mSoundPool;
	
	/** stream ids that playSound got from mSoundPool */
	private final Set<Integer> mPoolStreams = new HashSet<Integer>();
	
	/**
	 * music pool data
	 */
	private static final Map<String,Integer> mMusicPoolData = new HashMap<String,Integer>();
	/**
	 * music data.
	 */
	private static final Map<String,MediaPlayer> mMusicData = new HashMap<String,MediaPlayer>();
	
	private String sCurMusic = null;
		

	/**
	 * init时记录的系统媒体音量，用于恢复
	 */
	private int m_nAudioMgrVolume = 0;
	/**
	 * Volumes are kept in 0.0 to 1.0; the setters clamp to that range.
	 */
	private float m_fSoundVolume = 1.0f;
	private float m_fBgVolume = 1.0f;
	private int status  = 0;//0:idle, 1:playing, 2:paused
	
	
	/**
	 * private constructor.
	 */
	private MusicTool(){
	}
	
    /**
     * Lazily created. release() nulls the instance, so the next call builds a fresh one that needs
     * init again.
     */
    static public synchronized MusicTool getInstance()
    { 
        if (mMusicUtil == null)
        {
        	mMusicUtil = new MusicTool();
        }
        return mMusicUtil;
    }
    
	/**
	 * initialization.
	 * @param context {@link Context}
	 */
	public void init(Context context){
		mContext = context;
		AudioManager mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		// Captures the stream volume at init so RestoreAudioMgrVolume can return to it later.
		m_nAudioMgrVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		// At most 20 SoundPool streams play at once, all on the music stream.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}
	
	/**
	 * 释放资源.
	 */
	public static synchronized void release(){
		if(mMusicUtil != null){
			for(MediaPlayer media : mMusicData.values()){
				media.release();
			} 
			mMusicData.clear();
			mMusicPoolData.clear();
			if(mMusicUtil.mSoundPool != null){
				mMusicUtil.mSoundPool.release();
			}
			
		}
		mMusicUtil = null;
	}
	
	/**
	 * add a sound.
	 * @param sound {@link String} Sound name. should match the file names in raw folder. 
	 * @param bRepeat {@link boolean} if background music.
	 * @param bMedia {@link boolean} if MediaPlayer. true is MediaPlayer, false is SoundPool.
	 */
	public void addSound(String sound, boolean bRepeat,boolean bMedia){
		// The resource is resolved through MainActivity.mainActivity, not mContext, so both must
		// be set. An unknown name yields id 0.
		final int id = MainActivity.mainActivity.getResources().getIdentifier(sound, "raw", MainActivity.mainActivity.getPackageName());
		if(bMedia){
			MediaPlayer media = MediaPlayer.create(mContext, id);
			media.setLooping(bRepeat);
			// Re-adding the same name replaces its map entry and releases the old player.
			final MediaPlayer oldMedia = mMusicData.put(sound, media);
			if(oldMedia != null){
				oldMedia.release();
			}
			mMusicData.get(sound).setVolume(m_fBgVolume, m_fBgVolume);		
		} else {
			// Stores the SoundPool sound id that playSound later passes to play; a re-added name
			// unloads its old sound.
			final Integer nOld = mMusicPoolData.put(sound, mSoundPool.load(mContext, id, 1));
			if(nOld != null){
				mSoundPool.unload(nOld);
			}
		}
	}
	
	/**
	 * play sound. and you need to call {@link #addSound(String, boolean, boolean)} firstly.
	 * @param sound {@link String}should match the file names in raw folder. 
	 * @param bRepeat {@link boolean} if background music.
	 * @param bMedia {@link boolean} if MediaPlayer. true is MediaPlayer, false is SoundPool.
	 * @return {@link int}
	 */
	public int playSound(String sound, boolean bRepeat,boolean bMedia){
		
		// The MediaPlayer path always returns 1. The SoundPool path returns the stream id from
		// play, which is 0 on failure.
		int nRet = 1;
		if(bMedia){
			// Volume is reapplied before start so the latest setBgVolume value holds. The sound
			// also becomes the current background track.
			mMusicData.get(sound).setVolume(m_fBgVolume, m_fBgVolume);
			mMusicData.get(sound).start();
			sCurMusic = sound;
			status = 1;
		} else {
			// Repeat means priority 1 and loop -1 (forever). Otherwise priority 0 with no loop.
			// Rate is always 1.0.
			nRet = mSoundPool.play(mMusicPoolData.get(sound), m_fSoundVolume, m_fSoundVolume, (bRepeat)? 1:0, (bRepeat)? -1:0, 1.0f);
			mPoolStreams.add(nRet);
		}
		return nRet;
	}
	
	/**
	 * stop a SoundPool stream.
	 * @param nStreamId {@link int}
	 */
	public void pauseSound(int nStreamId){
		mSoundPool.stop(nStreamId);
	}
	
	/**
	 * pause music.
	 * @param sound {@link String}
	 */
	public void pauseMedia(String sound){
		mMusicData.get(sound).pause();
		status = 2;
	}
	
	/**
	 * resume sound.
	 * @param sound {@link String}
	 * @param bMedia {@link boolean} if MediaPlayer. true is MediaPlayer, false is SoundPool.
	 */
	public void resumeSound(String sound, boolean bMedia){
		if(bMedia){
			mMusicData.get(sound).start();
			status = 1;
		} else {
			mSoundPool.resume(mMusicPoolData.get(sound));
		}
	}
	
	/**
	 * stop the BackgroundMusic.
	 */
	public void stopBackgroundMusic(){
		// Pauses rather than stops, so startBackgroundMusic later continues from the same
		// position.
		if(status != 0){//if not idle
			final MediaPlayer media = mMusicData.get(sCurMusic);
			media.pause();
			status = 0;
		}
	}
	
	/**
	 * pause the BackgroundMusic as soon as the activity paused and the background music is playing.
	 */
	public void pauseBackgroundMusic(){
		// Only pauses; status is left unchanged, so the idle check in startBackgroundMusic is
		// unaffected.
		if(sCurMusic != null){
			final MediaPlayer media = mMusicData.get(sCurMusic);
			if(media.isPlaying()){
				media.pause();
			}
		}
	}
	
	/**
	 * resume the BackgroundMusic as soon as the activity re-resumed.<br>
	 */
	public void resumeBackgroundMusic(){
		if(sCurMusic != null){
			final MediaPlayer media = mMusicData.get(sCurMusic);
			media.start();
		}
	}
	
	/**
	 * start BackgroundMusic.
	 */
	public void startBackgroundMusic(){
			// Requires sCurMusic to have been set by an earlier playSound with bMedia true.
			if(status == 0){//if idle
				final MediaPlayer media = mMusicData.get(sCurMusic);
				media.start();
				status = 1;
			}
	}
	
	/**
	 * change the sound volume.和sound池的音量成正比.
	 * @param fVolume
	 */
	public void setSound(float fVolume){
		// Clamps: -0.2 becomes 0.0 and 1.5 becomes 1.0. The stored value is used by later
		// playSound calls.
		if(0 > fVolume ){
			fVolume = 0.0f;
		}else if(1.0f < fVolume){
			fVolume = 1.0f;
		}
		m_fSoundVolume = fVolume;
		for(Integer nStream : mPoolStreams){
			mSoundPool.setVolume(nStream, fVolume, fVolume);
		}
	}
	
	/**
	 * 取得音量值，范围0.0~1.0
	 * 
	 * @return
	 */
	public float getBgVolume() {
		return m_fBgVolume;
	}
	
	public float getSoundVolume() {
		return m_fSoundVolume;
	}
	
	/**
	 * 设置音量值，范围0.0~1.0 修改背景音乐音量
	 */
	public void setBgVolume(float fVolume) {
		if(0 > fVolume ){
			fVolume = 0.0f;
		}else if(1.0f < fVolume){
			fVolume = 1.0f;
		}
		m_fBgVolume = fVolume;
		// Applies immediately to every registered player and also to later playSound calls.
		for(MediaPlayer media : mMusicData.values()){
			media.setVolume(m_fBgVolume, m_fBgVolume);		
		}
	}
	
	/**
	 * 设置Audio控制音量volume范围0.0~1.0
	 */
	public void SetAudioMgrVolume(float fVolume) {
		if (0 > fVolume) {
			fVolume = 0.0f;
		} else if (1.0f < fVolume) {
			fVolume = 1.0f;
		}
		AudioManager mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		int nMaxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Truncates to a whole step: a maximum of 15 at 0.5 gives 7.
		int nVolume = (int)(nMaxVolume * fVolume);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	
	/**
	 * 取得audio 音量值
	 * @return
	 */
	public float GetAudioMgrVolume() {
		AudioManager mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		int nVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		int nMaxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of current to maximum steps: 7 of 15 gives about 0.467.
		float fVolume = (float)nVolume/nMaxVolume;
		return fVolume;
	}
	
	/**
	 * 恢复audio 音量值
	 */
	public void RestoreAudioMgrVolume() {
		AudioManager mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, m_nAudioMgrVolume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * stop every SoundPool stream played and pause all MediaPlayer.
	 */
	public void stopAll(){
		for(Integer nStream : mPoolStreams){
			mSoundPool.stop(nStream);
		}
		mPoolStreams.clear();
		// Players are paused, not stopped, so a later start continues from the current position.
		for(MediaPlayer media : mMusicData.values()){
			media.pause();		
		}
	}

}
