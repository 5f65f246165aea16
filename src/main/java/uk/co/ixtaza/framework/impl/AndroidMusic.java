/*
 * Loads one asset into a MediaPlayer in the constructor and registers itself for the completion
 * callback. stop and onCompletion clear isPrepared under this object's lock, and play checks that
 * flag under the same lock to decide whether to prepare before starting.
 */
package uk.co.ixtaza.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.io.IOException;

import uk.co.ixtaza.framework.Music;

/**
 * A MediaPlayer on one asset. It is prepared once; after stop it is prepared again on the next
 * play.
 */
public class AndroidMusic implements Music, OnCompletionListener {
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch(Exception e) {
			// Any failure while loading, closing or preparing becomes an unchecked exception, so
			// no half-built object is returned to the caller.
			throw new RuntimeException("Couldn't load music");
		}
	}

	@Override
	public void dispose() {
		if(mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		if(mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void play() {
		// Already playing means there is nothing to do, and returning here keeps prepare from
		// being called on a started player.
		if(mediaPlayer.isPlaying())
			return;
		try {
			synchronized(this) {
				if(!isPrepared)
					mediaPlayer.prepare();
				mediaPlayer.start();
			}
		} catch(IllegalStateException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLooping(boolean isLooping) {
		mediaPlayer.setLooping(isLooping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
		synchronized(this) {
			isPrepared = false;
		}
	}

	/**
	 * Clears the flag as stop does, so the next play takes the prepare branch before start.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized(this) {
			isPrepared = false;
		}
	}
}
