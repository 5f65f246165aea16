/*
 * Keeps one parsed copy of the asset for the current context. setContext must run before any
 * getter, and it drops the cached copy so the next read loads the file again.
 */
package uk.co.ixtaza.framework.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the game's settings from the asset "default.properties", loaded once on first use.
 */
public class PropertiesLoader {
	private static Context context;
	private static Properties properties;

	public static void setContext(Context context) {
		PropertiesLoader.context = context;
		properties = null;
	}

	private static Properties getProperties() throws IOException {
		// The cache is set only after a full load, so a failed open or parse throws IOException
		// and the next call tries again.
		if(properties == null) {
			Properties loaded = new Properties();
			InputStream in = context.getAssets().open("default.properties");
			try {
				loaded.load(in);
			} finally {
				in.close();
			}
			properties = loaded;
		}
		return properties;
	}

	public static String getString(String key) throws IOException {
		return getProperties().getProperty(key);
	}

	public static boolean getBoolean(String key) throws IOException {
		// A missing key gives false, because parseBoolean(null) is false; getInt throws
		// NumberFormatException instead.
		return Boolean.parseBoolean(getString(key));
	}

	public static int getInt(String key) throws IOException {
		return Integer.parseInt(getString(key));
	}
}
