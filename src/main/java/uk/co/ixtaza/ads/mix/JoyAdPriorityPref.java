package uk.co.ixtaza.ads.mix;

import android.content.Context;

/**
 * A network choice that overrides the ad settings, kept in the shared preferences "JoyAdPriority"
 * under the same "<id>_type" keys. Banner and interstitial keys differ by their config id, so both
 * read the same store. Null when nothing is stored or no context was set through JoyAdProperty.
 */
public class JoyAdPriorityPref {
	public static String getBannerType(String key) {
		return read(key);
	}

	public static String getInterstitialType(String key) {
		return read(key);
	}

	static String read(String key) {
		if (JoyAdProperty.mContext == null) {
			return null;
		}
		return JoyAdProperty.mContext.getSharedPreferences("JoyAdPriority", Context.MODE_PRIVATE).getString(key, null);
	}
}
