package com.games.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the Play Games connection for PlayGamesPlugin and tells its listener how each sign-in
 * ended. Sign-in happens when the game connects (onStart) or when the player asks for it
 * (beginUserInitiatedSignIn). The client bits given to the constructor (1 games, 2 Google+,
 * 4 app state) pick the real client's APIs; the leaderboards need only the games API.
 */
public class GamesClientHelper {
	/** GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED: the player signed out in a games screen. */
	static final int RESULT_RECONNECT_REQUIRED = 10001;

	PlayGamesListener listener;
	GoogleApiClient apiClient;

	public GamesClientHelper(Activity activity, int clients) {
	}

	public void setup(PlayGamesListener listener) {
		this.listener = listener;
		this.apiClient = new GoogleApiClient();
	}

	public void onStart(Activity activity) {
		connect();
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		if (apiClient.isConnected()) {
			listener.onSignInSucceeded();
		} else {
			connect();
		}
	}

	public void reconnectClient() {
		apiClient.disconnect();
		connect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_RECONNECT_REQUIRED) {
			apiClient.disconnect();
		}
	}

	void connect() {
		apiClient.connect();
		if (apiClient.isConnected()) {
			listener.onSignInSucceeded();
		} else {
			listener.onSignInFailed();
		}
	}
}
