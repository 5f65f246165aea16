package uk.co.ixtaza.ads.interstitial;

import android.app.Activity;

/**
 * One interstitial network. isAdAvailable is true when an ad is loaded and can be shown;
 * onBackKey closes a shown ad and says whether it did. The lifecycle calls do nothing unless a
 * network needs them.
 */
public abstract class JoyInterstitialAdAdapter {
	public abstract void intiAd(Activity aAct, String adType);

	public abstract boolean isAdAvailable();

	public abstract void showAd();

	public abstract boolean onBackKey();

	public abstract void closeAd();

	public abstract void destroyAd();

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
