package uk.co.ixtaza.ads;

import android.app.Activity;

/**
 * What a banner wrapper offers: initialise for a position and a config id, show, hide, release
 * and follow the activity's pause and resume.
 */
public abstract class JoyBannerAdInitilizer {
	public abstract void initBannerAd(Activity aAct, JoyBannerAdPosition aPos, String aAdNumId);

	public abstract void showBannerAd();

	public abstract void destroyBannerAd();

	public abstract void closeBannerAd();

	public abstract void onPause();

	public abstract void onResume();
}
