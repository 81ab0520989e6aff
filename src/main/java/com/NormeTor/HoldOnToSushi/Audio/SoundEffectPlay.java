/*
 * Plays short sound effects through a SoundPool that allows one stream at a time. Callers first
 * register resources with loadSfx under their own IDs, then play them by that ID. The volume is
 * read from the music stream once, at construction.
 */
package com.NormeTor.HoldOnToSushi.Audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEffectPlay {
		//定义一个SoundPool 
		private SoundPool soundPool;  

		//定义一个Map，把声音资源载入Map中
		private HashMap<Integer,Integer> soundPoolMap;
		private Context context;
		
		/**
		 * Ratio of current to maximum music volume, in the range 0 to 1, used for both channels.
		 */
		float streamVolume;
		// The stream last started; with one stream at most, it is the one pause stops.
		int streamID;
		
		public SoundEffectPlay(Context _context){
			context = _context;
			initSounds();
		}
		public void initSounds() {  
			//最多同时播放1个音频流，音频的品质为100
			int MAX_STREAM = 1;  
			int SOUND_QUALITY = 100;
			// With a limit of one stream, starting a new effect takes the place of the one that is
			// playing.
			soundPool = new SoundPool(MAX_STREAM, AudioManager.STREAM_MUSIC,SOUND_QUALITY);
			
			soundPoolMap = new HashMap<Integer,Integer>();

	    	//利用AudioManager类获取多媒体音频流的当前音量
	    	//AudioManager类的使用能方便的获得系统的音频设备信息并能直接控制一些音频设置
	        //获得AudioManager对象
	    	AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        //返回当前AudioManager对象的音量值
	    	streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        } 
		//载入音频文件
		public void loadSfx(int raw, int ID) {
			// Maps the caller's ID to the sample ID that SoundPool returns, with load priority 0;
			// a repeated ID overwrites the earlier mapping.
			soundPoolMap.put(ID, soundPool.load(context, raw, 0));
		} 
		
		//播放音频
		public void play(int sound,int uLoop) {
			// uLoop follows SoundPool's loop rule: 0 plays once, -1 loops forever, n repeats n
			// more times. The stream priority is 1 and the rate is normal.
			streamID = soundPool.play(soundPoolMap.get(sound), streamVolume,streamVolume, 1, uLoop, 1f);
		} 
		
		//暂停音频播放
		public void pause(){
			soundPool.pause(streamID);
		}
}
