package uk.co.ixtaza.ads.mix;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the ad settings from the asset "ad.properties": "<id>_type" names the network(s) for a
 * config id (for example interstitial_id_type=admob), "<network>_id" the network's unit id. A
 * missing file or key gives "", except a missing "_type" key, which gives "admob", the network the
 * wrappers fall back to. Never returns null.
 */
public class JoyAdProperty {
	static Context mContext = null;
	static Properties mProperties = new Properties();

	public static void setReadContext(Context context) {
		mContext = context;
		mProperties = new Properties();
		try {
			InputStream in = context.getAssets().open("ad.properties");
			try {
				mProperties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// no ad settings file: the defaults apply
		}
	}

	public static String get(String key) {
		return mProperties.getProperty(key, key.endsWith("_type") ? "admob" : "").trim();
	}
}
