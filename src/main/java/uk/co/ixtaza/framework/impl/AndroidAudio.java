/*
 * Every sound shares one SoundPool that plays at most 20 streams at once. dispose releases that
 * pool, which ends every Sound made by newSound. Each Music gets its own open asset descriptor.
 */
package uk.co.ixtaza.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import uk.co.ixtaza.framework.Audio;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Sound;

/**
 * Music streams from assets through MediaPlayer; sounds are loaded whole into a SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		// The volume keys then change the music stream, which both music and sounds play on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Music newMusic(String fileName) {
		try {
			return new AndroidMusic(assets.openFd(fileName));
		} catch(IOException e) {
			// openFd fails for a missing asset and also for one stored compressed in the APK.
			throw new RuntimeException("Couldn't load music '" + fileName + "'");
		}
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			// SoundPool hands back an id, and AndroidSound uses that id for playback.
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch(IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}

	@Override
	public void dispose() {
		soundPool.release();
	}
}
