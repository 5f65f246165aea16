package uk.co.ixtaza.framework.impl;

import android.media.SoundPool;

import uk.co.ixtaza.framework.Sound;

/**
 * One SoundPool sample. play starts it (or resumes it after pause); pause, stop and setVolume act
 * on the stream last started.
 */
public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;
	int streamId = 0;
	float volume = 1;
	boolean paused = false;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play() {
		if(paused) {
			soundPool.resume(streamId);
			paused = false;
		} else
			streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void pause() {
		if(streamId == 0)
			return;
		soundPool.pause(streamId);
		paused = true;
	}

	@Override
	public void stop() {
		soundPool.stop(streamId);
		paused = false;
	}

	@Override
	public void setVolume(float volume) {
		this.volume = volume;
		soundPool.setVolume(streamId, volume, volume);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
