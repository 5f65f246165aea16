/*
 * A long playing track that can be paused, looped, have its volume set and be released.
 */
package uk.co.ixtaza.framework;

public interface Music {
	public void play();

	public void pause();

	public void stop();

	public boolean isPlaying();

	public void setLooping(boolean looping);

	public void setVolume(float volume);

	public void dispose();
}
