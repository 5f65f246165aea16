// Stand-in for the AdMob banner network (the Google Mobile Ads SDK behind this adapter). In
// memory, it answers like the network with a banner loaded: intiBannerAd loads one for a position,
// showBannerAd puts it on screen and reports "shown <position>", closeBannerAd hides it and reports
// "hidden". Reports go to the static list "events" ("admob shown POS_LEFT_TOP", "admob hidden"),
// which a test driver may read or clear.
package uk.co.ixtaza.ads.bannerads;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.co.ixtaza.ads.JoyBannerAdPosition;

public class JoyBannerAdAdmob extends JoyBannerAdAdapter {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	/** The network named in the reports. */
	protected String network = "admob";

	private JoyBannerAdPosition position = null;
	private boolean visible = false;

	@Override
	public void intiBannerAd(Activity aAct, JoyBannerAdPosition aPos, String aAdIdKey) {
		position = aPos;
	}

	@Override
	public void showBannerAd() {
		if (position != null && !visible) {
			visible = true;
			events.add(network + " shown " + position);
		}
	}

	@Override
	public void closeBannerAd() {
		if (visible) {
			visible = false;
			events.add(network + " hidden");
		}
	}

	@Override
	public void releaseBannerAd() {
		closeBannerAd();
		position = null;
	}
}
