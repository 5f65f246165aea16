package uk.co.ixtaza.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Game files: readAsset opens a file the game saved with writeAsset when there is one, and
 * otherwise the packaged asset of that name.
 */
public interface FileIO {
	public InputStream readAsset(String fileName) throws IOException;

	public OutputStream writeAsset(String fileName) throws IOException;
}
