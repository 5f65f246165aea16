// Stand-in for the Amazon Mobile Ads interstitial network: it answers as the AdMob stand-in does, and reports under
// the name "amazon" in the same static list JoyInterstitialAdAdmob.events.
package uk.co.ixtaza.ads.interstitial;

public class JoyInterstitialAdAmazon extends JoyInterstitialAdAdmob {
	{
		network = "amazon";
	}
}
