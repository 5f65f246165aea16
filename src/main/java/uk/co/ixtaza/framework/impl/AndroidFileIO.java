package uk.co.ixtaza.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.ixtaza.framework.FileIO;

/**
 * Packaged files come from the APK's assets. The game's own saved files (names starting with a
 * dot, such as the settings ".mtm3v2") live in the app's private files; a missing one throws
 * FileNotFoundException.
 */
public class AndroidFileIO implements FileIO {
	final Context context;
	final AssetManager assets;

	public AndroidFileIO(Context context) {
		this.context = context;
		this.assets = context.getAssets();
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		if(fileName.startsWith("."))
			return context.openFileInput(fileName);
		return assets.open(fileName);
	}

	@Override
	public OutputStream writeAsset(String fileName) throws IOException {
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
