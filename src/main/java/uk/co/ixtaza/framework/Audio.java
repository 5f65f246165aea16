/*
 * Creates music and sound objects from files and releases shared audio resources.
 */
package uk.co.ixtaza.framework;

public interface Audio {
	public Music newMusic(String fileName);

	public Sound newSound(String fileName);

	public void dispose();
}
