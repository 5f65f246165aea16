package com.gameservices.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.EnumSet;

/**
 * A platform's game service (sign-in, leaderboards), driven by the game's activity: ask
 * isServiceAvailable, set the features, initialize with the activity, then pass on its lifecycle
 * and activity results.
 */
public abstract class GameServiceClient {
	protected Activity activity;

	public abstract void setFeatures(EnumSet<GameServiceFeature> features);

	public abstract GameServiceStatus initialize(Activity activity);

	public abstract GameServiceStatus connect();

	public abstract GameServiceStatus disconnect();

	public abstract GameServiceStatus onStart();

	public abstract GameServiceStatus onStop();

	public GameServiceStatus onResume() {
		return GameServiceStatus.STATUS_OK;
	}

	public abstract GameServiceStatus onPause();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

	public abstract GameServiceStatus submitScore(String leaderboardId, float score);

	public abstract GameServiceStatus showLeaderboard(String leaderboardId);

	public abstract boolean isServiceAvailable(Context context);

	/** The text shown when a submitted score is a new best. */
	public abstract void setHiscoreMessage(String message);
}
