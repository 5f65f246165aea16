/*
 * A short effect that can be played, stopped, have its volume set and be released.
 */
package uk.co.ixtaza.framework;

public interface Sound {
	public void play();

	public void pause();

	public void stop();

	public void setVolume(float volume);

	public void dispose();
}
