/*
 * getPlatformName turns a raw setting into a name and get turns that name into a client, so
 * callers pass one into the other. UnsupportedClient does no work in any call and only keeps the
 * activity it is given.
 */
package com.gameservices.api.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gameservices.api.GameServiceClient;
import com.gameservices.api.GameServiceFeature;
import com.gameservices.api.GameServiceStatus;
import com.games.signin.PlayGamesPlugin;

import java.util.EnumSet;
import java.util.Locale;

/**
 * Maps the configured platform (gsPlatform, any case) to a client. "google" gives Play Games;
 * anything else, or nothing ("none"), gives a client that reports itself unsupported.
 */
public class GameServiceFactory {
	public static String getPlatformName(String platform) {
		// Null, empty and whitespace-only input such as "  " all become "none", which get does not
		// match.
		if (platform == null || platform.trim().length() == 0) {
			return "none";
		}
		// Locale.US keeps the lowercasing the same whatever the device locale is; for example "
		// Google " becomes "google".
		return platform.trim().toLowerCase(Locale.US);
	}

	public static GameServiceClient get(String platformName) {
		// This is an exact, case-sensitive match: "Google" passed in without getPlatformName falls
		// through to UnsupportedClient. Each call builds a new client.
		if ("google".equals(platformName)) {
			return new PlayGamesPlugin();
		}
		return new UnsupportedClient();
	}

	/** A platform with no game service: not available, not signed in, does nothing. */
	static class UnsupportedClient extends GameServiceClient {
		public void setFeatures(EnumSet<GameServiceFeature> features) {
		}

		public GameServiceStatus initialize(Activity activity) {
			this.activity = activity;
			return GameServiceStatus.STATUS_LOGIN_NOT_AVAILABLE;
		}

		public GameServiceStatus connect() {
			return GameServiceStatus.STATUS_LOGIN_NOT_AVAILABLE;
		}

		public GameServiceStatus disconnect() {
			return GameServiceStatus.STATUS_OK;
		}

		public GameServiceStatus onStart() {
			return GameServiceStatus.STATUS_OK;
		}

		public GameServiceStatus onStop() {
			return GameServiceStatus.STATUS_OK;
		}

		public GameServiceStatus onPause() {
			return GameServiceStatus.STATUS_OK;
		}

		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		}

		/**
		 * Score and leaderboard calls report login not available instead of throwing.
		 */
		public GameServiceStatus submitScore(String leaderboardId, float score) {
			return GameServiceStatus.STATUS_LOGIN_NOT_AVAILABLE;
		}

		public GameServiceStatus showLeaderboard(String leaderboardId) {
			return GameServiceStatus.STATUS_LOGIN_NOT_AVAILABLE;
		}

		public boolean isServiceAvailable(Context context) {
			return false;
		}

		public void setHiscoreMessage(String message) {
		}
	}
}
