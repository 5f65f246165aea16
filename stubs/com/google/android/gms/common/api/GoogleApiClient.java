// Stand-in for Google Play services' GoogleApiClient with the Games API: the signed-in connection
// to the games service, in memory. connect() signs the player in at once when a user account is
// available (the static switch userSignsIn, set by the host; default true: a user signs in when
// asked); otherwise the client stays disconnected. The real client is built by a Builder and
// reports through callbacks; this one is made with new and read through isConnected().
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public static boolean userSignsIn = true;

	private boolean connected = false;

	public void connect() {
		connected = userSignsIn;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
