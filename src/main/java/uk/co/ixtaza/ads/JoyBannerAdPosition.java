package uk.co.ixtaza.ads;

/**
 * Where a banner sits on the screen.
 */
public enum JoyBannerAdPosition {
	POS_LEFT_TOP
}
