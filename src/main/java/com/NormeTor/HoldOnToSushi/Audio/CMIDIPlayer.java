/*
 * Plays one music resource at a time through a single MediaPlayer that the class owns. PlayMusic
 * releases any current player before it creates a new one. FreeMusic, pauseMusic, restartMusic and
 * controlVolum act only while a player exists, so they do nothing after a release.
 */
package com.NormeTor.HoldOnToSushi.Audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class CMIDIPlayer
{
	public Context myContext = null;
	public MediaPlayer playerMusic;
	
	public CMIDIPlayer( Context c)
	{
		 myContext = c;
	}
	
	public void PlayMusic( int res_ID ) 
	{
		FreeMusic();
		
		// A new player is created for each call, so the caller passes a raw resource ID every time
		// and never reuses the old instance.
		playerMusic = MediaPlayer.create( myContext, res_ID );
		playerMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
		playerMusic.setLooping(false);
		playerMusic.start();
	}
	
	public void controlVolum(int x){
		// 通过设置音量调节
		if(playerMusic!=null)
			playerMusic.setVolume(x/ 100f, x / 100f);
	}
	
	public void FreeMusic()
	{		
		if( playerMusic != null )
		{		
			// Setting the field to null after the release is what makes every other method skip a
			// freed player.
			playerMusic.stop();	
			playerMusic.release();
			playerMusic = null;
		}	
	}
	
	//此方法用来暂停正在播放的音频
	public void pauseMusic(){
		
		 if( playerMusic != null )
		 {
			 playerMusic.pause();
		 }	
	}
	//此方法暂停后重新开始播放音频
	public void restartMusic(){
		 if( playerMusic != null )
		 {
			 playerMusic.start();
		 }	
	}

	
}
