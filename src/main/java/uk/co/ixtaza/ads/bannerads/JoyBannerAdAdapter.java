package uk.co.ixtaza.ads.bannerads;

import android.app.Activity;

import uk.co.ixtaza.ads.JoyBannerAdPosition;

/**
 * One banner network. aAdIdKey names the ad-settings key holding the network's unit id (for
 * example "admob_id"). Pause and resume do nothing unless a network needs them.
 */
public abstract class JoyBannerAdAdapter {
	public abstract void intiBannerAd(Activity aAct, JoyBannerAdPosition aPos, String aAdIdKey);

	public abstract void showBannerAd();

	public abstract void closeBannerAd();

	public abstract void releaseBannerAd();

	public void onPause() {
	}

	public void onResume() {
	}
}
