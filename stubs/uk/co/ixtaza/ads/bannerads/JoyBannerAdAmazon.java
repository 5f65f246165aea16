// Stand-in for the Amazon Mobile Ads banner network: it answers as the AdMob stand-in does, and reports under
// the name "amazon" in the same static list JoyBannerAdAdmob.events.
package uk.co.ixtaza.ads.bannerads;

public class JoyBannerAdAmazon extends JoyBannerAdAdmob {
	{
		network = "amazon";
	}
}
