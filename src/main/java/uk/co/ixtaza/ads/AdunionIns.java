/*
 * Keeps one process-wide ad manager that owns an interstitial (JoyInterstitialAd) and a banner
 * (JoyBannerAd) for one activity and forwards calls to them. GetInstance creates the manager on
 * its first call with that activity, and activities passed in later calls are ignored until
 * DestroyAd clears the static instance. InitAds chooses the interstitial network, and ShowBannerAd
 * sets up the banner lazily on the UI thread. Lifecycle calls reach whichever of the two ads
 * exist.
 */
package uk.co.ixtaza.ads;

import android.app.Activity;

public class AdunionIns {
	/**
	 * Static singleton slot. DestroyAd resets it to null, so the next GetInstance builds a new
	 * manager bound to the activity it receives.
	 */
	static AdunionIns mInstanceAdunion = null;
	

	Activity mAdAct = null;
	boolean mIsBannerInited = false;
	JoyBannerAd mBanner = null;
	private boolean mIsAdInit = false;
	JoyBannerAdPosition mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
	/**
	 * Set when the requested banner position changes, so the banner is set up again on the next
	 * show.
	 */
	boolean mInitBanner = false;
	JoyInterstitialAd mAd = null;
	/**
	 * Only creates the two ad objects; network setup waits for InitAds and the first ShowBannerAd.
	 */
	private AdunionIns(Activity aAct){
		if (mIsAdInit) {
			return;
		}
		this.mAdAct = aAct;
		if (mAd == null) {
			mAd = new JoyInterstitialAd();
		}
		if (mBanner == null) {
			mBanner = new JoyBannerAd();
		}
	}
	public static AdunionIns GetInstance(Activity aAct){
		if (mInstanceAdunion == null) {
			mInstanceAdunion = new AdunionIns(aAct);
		}
		return mInstanceAdunion;
	}
	/**
	 * Loads the interstitial network through JoyInterstitialAd.initAd, using the activity stored
	 * at construction.
	 */
	public void InitAds(){
		if (mAd != null) {
			mAd.initAd(mAdAct);
			mIsAdInit = true;
		}
	}
	
	public boolean isAdAvailable(String adType) {
		boolean isAvailable = false;
		if (mAd != null) {
			isAvailable = mAd.isAdAvailable(adType);
		}
		return isAvailable;
	}
	
	public boolean onBackKey() {
		boolean onBackKey = false;
		if (mAd != null) {
			onBackKey = mAd.onBackKey();
		}
		return onBackKey;
	}
	
	public void ShowBannerAd(JoyBannerAdPosition aPos){
		// Example: moving from POS_LEFT_TOP to another position sets mInitBanner, so the runnable
		// runs initBannerAd again with the new position. Showing again at the same position only
		// calls showBannerAd.
		if (!mShowPosition.equals(aPos)) {
			mInitBanner = true;
		}
		mShowPosition = aPos;
		// Banner setup and display run on the UI thread, and the flags are read there after this
		// method has stored the new position.
		mAdAct.runOnUiThread(new Runnable() {
			public void run() {
				if (!mIsBannerInited || mInitBanner) {
					mIsBannerInited = true;
					mBanner.initBannerAd(mAdAct, mShowPosition);
					mInitBanner = false;
				}
				mBanner.showBannerAd();
			}
		});
	}
	public void CloseBannerAd() {
		if (mBanner != null && mInstanceAdunion != null)
		{
			mBanner.closeBannerAd();
		}
	}
	
	public void ShowAds() {
		// Both ShowAds overloads return without doing anything once DestroyAd has cleared the
		// static instance.
		if (mInstanceAdunion == null || mAd == null)
		{
			return;
		}
		mAdAct.runOnUiThread(new Runnable() {
			public void run() {
				mAd.showAd();
			}
		});
		
	}

	
	public void ShowAds(final String typeString) {
		if (mInstanceAdunion == null || mAd == null)
		{
			return;
		}
		mAdAct.runOnUiThread(new Runnable() {
			public void run() {
				mAd.showAd(typeString);
			}
		});
		
	}
	
	public void onStartAd() {
		if (mInstanceAdunion == null || mAd == null)
		{
			return;
		}
		mAd.onStart();
	}
	public void onStopAd() {
		if (mInstanceAdunion == null || mAd == null)
		{
			return;
		}
		mAd.onStop();
	}
	
	public void ResumeAd(){
		if (mInstanceAdunion != null && mBanner != null)
		{
			mBanner.onResume();
		}
		if (mInstanceAdunion != null  && mAd != null) {
			mAd.onResume();
		}
	}
	public void PauseAd(){
		if (mInstanceAdunion != null && mBanner != null)
		{
			mBanner.onPause();
		}
		if (mInstanceAdunion != null  && mAd != null) {
			mAd.onPause();
		}
	}
	public void DestroyAd(){
		if (mInstanceAdunion != null  && mAd != null) {
			mAd.destroyAd();
		}
		if (mInstanceAdunion != null && mBanner != null)
		{
			mBanner.destroyBannerAd();
		}
		// Clears the static slot so the next GetInstance creates a new manager.
		mInstanceAdunion = null;
		mAdAct = null;
		mIsBannerInited = false;
		mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
		mBanner = null;
		mIsAdInit = false;
	}
	public boolean haveSupportAd(){
		return false ;
	}
	public int getSwitchTime(){
		return 0 ;
	}
	public boolean getHaveCb(){
		return false ;
	}
	public boolean getShowState(){
		if (mInstanceAdunion != null && mBanner != null)
		{
			return false;
		}
		return false;
	}
	
}
