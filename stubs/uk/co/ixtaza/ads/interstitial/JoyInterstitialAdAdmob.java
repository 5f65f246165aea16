// Stand-in for the AdMob interstitial network (the Google Mobile Ads SDK behind this adapter).
// In memory, it answers like the network with an ad loaded: intiAd loads one, showAd puts it on
// screen and reports "shown", Back or closeAd takes it off and reports "closed", after which the
// next ad is loaded. Reports go to the static list "events" ("admob shown", "admob closed"), which a
// test driver may read or clear.
package uk.co.ixtaza.ads.interstitial;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JoyInterstitialAdAdmob extends JoyInterstitialAdAdapter {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	/** The network named in the reports. */
	protected String network = "admob";

	private volatile boolean loaded = false;
	private volatile boolean showing = false;

	@Override
	public void intiAd(Activity aAct, String adType) {
		loaded = true;
	}

	@Override
	public boolean isAdAvailable() {
		return loaded && !showing;
	}

	@Override
	public void showAd() {
		if (loaded && !showing) {
			loaded = false;
			showing = true;
			events.add(network + " shown");
		}
	}

	@Override
	public boolean onBackKey() {
		if (!showing) {
			return false;
		}
		closeAd();
		return true;
	}

	@Override
	public void closeAd() {
		if (showing) {
			showing = false;
			events.add(network + " closed");
			loaded = true;
		}
	}

	@Override
	public void destroyAd() {
		loaded = false;
		showing = false;
	}
}
