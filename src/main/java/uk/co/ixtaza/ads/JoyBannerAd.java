/*
 * Picks one banner network for an activity and forwards show, hide, release and lifecycle calls to
 * the JoyBannerAdAdapter held in mBanner. The network type is looked up under the id plus "_type":
 * first in JoyAdPriorityPref, and in JoyAdProperty if that value is null or blank. The values
 * "amazon" and "vserv" pick those branches, and anything else goes to the admob branch. The mFirst
 * flags let each adapter's constructor run at most once per JoyBannerAd; later initBannerAd calls
 * only repeat setup on mBanner.
 */
package uk.co.ixtaza.ads;

import android.app.Activity;

import uk.co.ixtaza.ads.bannerads.JoyBannerAdAdapter;
import uk.co.ixtaza.ads.bannerads.JoyBannerAdAdmob;
import uk.co.ixtaza.ads.bannerads.JoyBannerAdAmazon;
import uk.co.ixtaza.ads.mix.JoyAdPriorityPref;
import uk.co.ixtaza.ads.mix.JoyAdProperty;

public class JoyBannerAd extends JoyBannerAdInitilizer{
	private static final String TAG = "JoyBannerAd";
	
	Activity mActivity;
	/**
	 * Records the branch last taken: "amazon", "vserv" or "admob".
	 */
	private String mBannerType = "banner";
	private boolean mFirstAdmob = true;
	private boolean mFirstAmazon = true;
	private boolean mFirstVserv = true;
	
	JoyBannerAdAdapter mBanner = null;
	
	/**
	 * 该接口初始化banner类型的广告。
	 */
	public void initBannerAd(Activity activity, JoyBannerAdPosition aPos) {
		// The default id makes the lookup key "ad_id_type".
		initBannerAd(activity, aPos, "ad_id");
	}
	
	/**
	 * 该接口初始化banner类型的广告.
	 * aPos 广告位置
	 * aAdNumId 加上 "_type" 作为key，查找广告平台类型
	*/
	
	@Override
	public void initBannerAd(Activity aAct, JoyBannerAdPosition aPos, String aAdNumId) {
		mActivity = aAct;
		JoyAdProperty.setReadContext(mActivity);
		
		String adTypeString = "";
		adTypeString = aAdNumId + "_type";
		
		// Example: with aAdNumId "ad_id" the key is "ad_id_type". A non-blank preference value
		// wins; otherwise the property file value is used.
		if (JoyAdPriorityPref.getBannerType(adTypeString) == null || JoyAdPriorityPref.getBannerType(adTypeString).trim().equals(""))
			adTypeString = JoyAdProperty.get(adTypeString);
		else {
			adTypeString = JoyAdPriorityPref.getBannerType(adTypeString);
		}
		
		// Matched exactly after trimming, so an empty or unrecognized value falls through to the
		// admob branch.
		if (adTypeString.trim().equals("amazon")) {
			// The flag stops the constructor from running on later calls, which reuse mBanner and
			// only repeat its setup.
			if (mFirstAmazon) {
				mBanner = new JoyBannerAdAmazon();
				mFirstAmazon = false;
			}
			mBanner.intiBannerAd(mActivity, aPos, "amazon_id");
			mBannerType = "amazon";
		} else if (adTypeString.trim().equals("vserv")) {
			if (mFirstVserv) {
				mFirstVserv = false;
			}
			mBanner.intiBannerAd(mActivity, aPos, "vserv_id");
			mBannerType = "vserv";
		} else {
			if (mFirstAdmob) {
				mBanner = new JoyBannerAdAdmob();
				mFirstAdmob = false;
			}
			mBanner.intiBannerAd(mActivity, aPos, "admob_id");
			mBannerType = "admob";
		}
	}

	/**
	 * 该接口显示banner类型的广告。
	 */
	@Override
	public void showBannerAd() {

		// This and the forwarding methods below do nothing until initBannerAd has set mBanner.
		if (mBanner != null)
			mBanner.showBannerAd();
	}
	
	/**
	 * 销毁banner广告对象
	 */
	@Override
	public void destroyBannerAd() {
		if (mBanner != null) {
			mBanner.releaseBannerAd();//回收资源，与显示控制不一样
		}
	}
	
	/**
	 * 隐藏/关闭banner广告
	 */
	@Override
	public void closeBannerAd() {
		if (mBanner != null) {
			mBanner.closeBannerAd();//只做隐藏处理
		}
	}
	
	@Override
	public void onPause() {
		if (mBanner != null) {
			mBanner.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mBanner != null) {
			mBanner.onResume();
		}
	}
}
