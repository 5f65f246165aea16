// Stand-in for Google Play services' GooglePlayServicesUtil. The stand-in services are always
// installed and up to date, so the availability check answers 0 (ConnectionResult.SUCCESS).
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
