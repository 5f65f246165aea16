package uk.co.ixtaza.ads;

import android.app.Activity;

/**
 * What an interstitial wrapper offers: initialise from a config id, ask and show by network name,
 * Back handling, close, destroy and the activity's lifecycle.
 */
public abstract class JoyInterstitialAdInitilizer {
	public abstract void initAd(Activity activity, String adNumId);

	public abstract boolean isAdAvailable(String adType);

	public abstract boolean onBackKey();

	public abstract void showAd();

	public abstract void showAd(String adType);

	public abstract void closeAd();

	public abstract void destroyAd();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();
}
