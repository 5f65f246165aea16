/*
 * Manages up to five interstitial adapters, one per network, and keeps mAd pointing at the one
 * that showAd and onBackKey use. initAd reads the network list under the id plus "_type", from
 * JoyAdPriorityPref or, if that value is blank, from JoyAdProperty. It then calls the setup method
 * of every network whose name appears in the list. Each setup overwrites mAd and the checks run in
 * a fixed order, so admob wins when it is listed. showAd(String) can switch mAd to another adapter
 * that is already set up before showing. Lifecycle calls and destroyAd reach every adapter that
 * exists, not only mAd.
 */
package uk.co.ixtaza.ads;

import android.app.Activity;

import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAdapter;
import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAdmob;
import uk.co.ixtaza.ads.interstitial.JoyInterstitialAdAmazon;
import uk.co.ixtaza.ads.mix.JoyAdPriorityPref;
import uk.co.ixtaza.ads.mix.JoyAdProperty;

public class JoyInterstitialAd extends JoyInterstitialAdInitilizer {
	private static final String TAG = "JoyInterstitialAd";
	
	
	Activity mActivity;
	private String mType = "interstitial";
	
	/**
	 * The active adapter. It is null until initAd matches a network name, and null again after
	 * destroyAd.
	 */
	JoyInterstitialAdAdapter mAd = null;
	JoyInterstitialAdAdapter mAdAdmob = null;
	JoyInterstitialAdAdapter mAdVserv = null;
	JoyInterstitialAdAdapter mAdAmazon = null;
	JoyInterstitialAdAdapter mAdSupersonic = null;
	JoyInterstitialAdAdapter mAdChartboost = null;

	public void initAd(Activity aAct) {
		// The default id makes the lookup key "interstitial_id_type".
		initAd(aAct, "interstitial_id");
	}
	
	@Override
	public void initAd(Activity activity, String adNumId) {
		mActivity = activity;
		
		JoyAdProperty.setReadContext(mActivity);
		String adTypeString = adNumId + "_type";
		if (JoyAdPriorityPref.getInterstitialType(adTypeString) == null || JoyAdPriorityPref.getInterstitialType(adTypeString).trim().equals(""))
			adTypeString = JoyAdProperty.get(adTypeString);
		else {
			adTypeString = JoyAdPriorityPref.getInterstitialType(adTypeString);
		}

		
		// Cleared first, so a list naming no known network leaves no active adapter; the
		// per-network fields from earlier calls stay as they were.
		mAd = null;
		// Matching is by substring, so a value such as "admob,amazon" sets up both networks. The
		// checks run vserv, amazon, supersonic, chartboost, admob, and each one sets mAd, so in
		// that example mAd ends as the admob adapter.
		if (adTypeString.trim().indexOf("vserv") != -1) {
			initVserv("vserv");
		}
		if (adTypeString.trim().indexOf("amazon") != -1) {
			initAmazon("amazon");
		}
		if (adTypeString.trim().indexOf("supersonic") != -1) {
			initSupersonic("supersonic");
		}
		if (adTypeString.trim().indexOf("chartboost") != -1) {
			initChartboost("chartboost");
		}
		if (adTypeString.trim().indexOf("admob") != -1) {
			initAdmob("admob");
		}
	}
	
	/**
	 * Destroys any earlier admob adapter before building a new one, so repeated initAd calls
	 * replace the adapter instead of adding another.
	 */
	private void initAdmob(String adType) {
		if (mAdAdmob != null) {
			mAdAdmob.destroyAd();
			mAdAdmob = null;
		}
		mAdAdmob = new JoyInterstitialAdAdmob();
		mAdAdmob.intiAd(mActivity, adType);
		mAd = mAdAdmob;
	}
	
	void initVserv(String adType) {
		if (mAdVserv != null) {
			mAdVserv.destroyAd();
			mAdVserv = null;
		}
		mAdVserv.intiAd(mActivity, adType);
		mAd = mAdVserv;
	}
	
	/**
	 * Replaces any earlier amazon adapter in the same way as initAdmob.
	 */
	void initAmazon(String adType) {
		if (mAdAmazon != null) {
			mAdAmazon.destroyAd();
			mAdAmazon = null;
		}
		mAdAmazon = new JoyInterstitialAdAmazon();
		mAdAmazon.intiAd(mActivity, adType);
		mAd = mAdAmazon;
	}
	
	void initSupersonic(String adType) {
		if (mAdSupersonic != null) {
			mAdSupersonic.destroyAd();
			mAdSupersonic = null;
		}
		mAdSupersonic.intiAd(mActivity, adType);
		mAd = mAdSupersonic;
	}
	void initChartboost(String adType) {
		if (mAdChartboost!= null){
			mAdChartboost.destroyAd();
			mAdChartboost = null;
		}
		mAdChartboost.intiAd(mActivity, adType);
		mAd = mAdChartboost;
	}
	@Override
	public boolean isAdAvailable(String adType) {
		boolean isAvailable = false;
		
		if ("admob".equalsIgnoreCase(adType)) {
			if (mAdAdmob != null) {
				isAvailable = mAdAdmob.isAdAvailable();
			}
		} else if ("vserv".equalsIgnoreCase(adType)) {
			if (mAdVserv != null) {
				isAvailable = mAdVserv.isAdAvailable();
			}
		} else if ("amazon".equalsIgnoreCase(adType)) {
			if (mAdAmazon != null) {
				isAvailable = mAdAmazon.isAdAvailable();
			}
		} else if ("supersonic".equalsIgnoreCase(adType)) {
			if (mAdSupersonic != null) {
				isAvailable = mAdSupersonic.isAdAvailable();
			}
		} else if ("chartboost".equalsIgnoreCase(adType)) {
			if (mAdChartboost != null) {
				isAvailable = mAdChartboost.isAdAvailable();
			}
		} else {
			if (mAd != null) {
				isAvailable = mAd.isAdAvailable();
			}
		}
		return isAvailable;
	}
	
	
	@Override
	public boolean onBackKey() {
		// Asks only the active adapter; returns false when there is none.
		boolean onBackKey = false;
		if (mAd != null) {
			onBackKey = mAd.onBackKey();
		}
		return onBackKey;
	}
	
	/**
	 * 该接口显示插页类型的广告.
	 */
	@Override
	public void showAd() {
		if (mAd != null) {
			mAd.showAd();
		}
	}
    
	/**
	 * 指定显示广告类型
	 * @param adType 广告类型
	 */
	@Override
	public void showAd(String adType) {

		// Unlike isAdAvailable, this match is case-sensitive after trimming, and a null adType
		// throws NullPointerException. An unknown name or an absent adapter leaves mAd unchanged.
		// Example: with both amazon and admob set up, showAd("amazon") switches mAd to amazon, and
		// it stays active for later showAd() and onBackKey calls.
		if (adType.trim().equals("admob")) {
			if (mAdAdmob != null) {
				mAd = mAdAdmob;
			}
		} else if (adType.trim().equals("vserv")) {
			if (mAdVserv != null) {
				mAd = mAdVserv;
			}
		} else if (adType.trim().equals("amazon")) {
			if (mAdAmazon != null) {
				mAd = mAdAmazon;
			}
		} else if (adType.trim().equals("supersonic")) {
			if (mAdSupersonic != null) {
				mAd = mAdSupersonic;
			}
		}else if (adType.trim().equals("chartboost")) {
			if (mAdChartboost != null){
				mAd = mAdChartboost;
			}
		}

		showAd();
	}
	
	
		
	
	
	/**
	 * 收起插页类型广告
	 */
	@Override
	public void closeAd() {
		if (mAd != null) {
			mAd.closeAd();
		}
	}

	/**
	 * 在destroy的时候使用
	 */
	@Override
	public void destroyAd() {
		// Drops mAd first, so showAd, closeAd and onBackKey do nothing until initAd runs again.
		mAd = null;
		if (mAdAdmob != null) {
			mAdAdmob.destroyAd();
			mAdAdmob = null;
		}
		if (mAdVserv != null) {
			mAdVserv.destroyAd();
			mAdVserv = null;
		}
		if (mAdAmazon != null) {
			mAdAmazon.destroyAd();
			mAdAmazon = null;
		}
		if (mAdSupersonic != null) {
			mAdSupersonic.destroyAd();
			mAdSupersonic = null;
		}
		if (mAdChartboost != null) {
			mAdChartboost.destroyAd();
			mAdChartboost = null;
		}
		
	}
	
	/**
	 * 在Activity的onPause中调用
	 */
	@Override
	public void onPause() {
		
		// Forwarded to every adapter that exists, not only mAd; onResume, onStart and onStop work
		// the same way.
		if (mAdAdmob != null) {
			mAdAdmob.onPause();
		}
		if (mAdVserv != null) {
			mAdVserv.onPause();
		}
		if (mAdAmazon != null) {
			mAdAmazon.onPause();
		}
		if (mAdSupersonic != null) {
			mAdSupersonic.onPause();
		}
		if (mAdChartboost != null) {
			mAdChartboost.onPause();
		}
	}
	/**
	 * 在Activity的onResume中调用
	 */
	@Override
	public void onResume() {
		
		if (mAdAdmob != null) {
			mAdAdmob.onResume();
		}
		if (mAdVserv != null) {
			mAdVserv.onResume();
		}
		if (mAdAmazon != null) {
			mAdAmazon.onResume();
		}
		if (mAdSupersonic != null) {
			mAdSupersonic.onResume();
		}
		if (mAdChartboost != null) {
			mAdChartboost.onResume();;
		}
	}
	
	@Override
	public void onStart() {
		if (mAdAdmob != null) {
			mAdAdmob.onStart();
		}
		if (mAdVserv != null) {
			mAdVserv.onStart();
		}
		if (mAdAmazon != null) {
			mAdAmazon.onStart();
		}
		if (mAdSupersonic != null) {
			mAdSupersonic.onStart();
		}
		if (mAdChartboost != null) {
			mAdChartboost.onStart();
		}
		
	}
	
	@Override
	public void onStop() {
		if (mAdAdmob != null) {
			mAdAdmob.onStop();
		}
		if (mAdVserv != null) {
			mAdVserv.onStop();
		}
		if (mAdAmazon != null) {
			mAdAmazon.onStop();
		}
		if (mAdSupersonic != null) {
			mAdSupersonic.onStop();
		}
		if (mAdChartboost != null) {
			mAdChartboost.onStop();
		}
	}
}
