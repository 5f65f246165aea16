/*
 * Connects a generic GameServiceClient to Google Play Games through a GamesClientHelper.
 * setFeatures turns the requested features into a bit mask, and initialize builds the helper with
 * that mask and passes this object to it as the sign-in listener. connect and disconnect forward
 * to the helper's onStart and onStop. Leaderboard calls check sign-in first. Score submission is
 * asynchronous: onResult handles the reply and shows hiscoreMessage as a toast on a new best.
 * setFeatures must run before initialize to take effect, and initialize must run before the other
 * calls, which use gamesHelper.
 */
package com.games.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.gameservices.api.GameServiceClient;
import com.gameservices.api.GameServiceFeature;
import com.gameservices.api.GameServiceStatus;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

import java.util.EnumSet;
import java.util.Iterator;

public class PlayGamesPlugin extends GameServiceClient implements PlayGamesListener, ResultCallback {
	protected GamesClientHelper gamesHelper;
	/**
	 * Bit mask of helper clients given to GamesClientHelper; the default 1 matches what
	 * setFeatures builds for FEATURE_GAMES alone.
	 */
	protected int features = 1; // FEATURE_GAMES
	/**
	 * Latest sign-in state: showLeaderboard sets it to in-process, and the listener callbacks set
	 * it to success or failure.
	 */
	private GameServiceStatus signInStatus = GameServiceStatus.STATUS_LOGIN_NOT_AVAILABLE;
	private String hiscoreMessage = "YOU HAVE A NEW HISCORE!";
	/**
	 * Cleared by the first showLeaderboard call made while signed out, and set back to true by
	 * onSignInFailed.
	 */
	private boolean firstAttempt = true;

    public PlayGamesPlugin() {
		firstAttempt = true;
    }

    @Override
    public void setFeatures(EnumSet<GameServiceFeature> features) {
		// Starts from zero, so features from an earlier call are replaced rather than merged.
		// Example: {FEATURE_SYNC, FEATURE_ACHIEVEMENTS} gives 4 | 1 | 2 = 7, and an empty set
		// gives 0.
		int clients = 0;
		Iterator<GameServiceFeature> iterator = features.iterator();
		while (iterator.hasNext()) {
			GameServiceFeature feature = iterator.next();
			switch (feature) {
				case FEATURE_GAMES:
					clients |= 1;
					break;
				case FEATURE_GOOGLEPLUS:
					clients |= 2;
					break;
				case FEATURE_APPSTATE:
				case FEATURE_SYNC:
					clients = clients | 4;
					break;
				case FEATURE_LEADERBOARD:
				case FEATURE_ACHIEVEMENTS:
					// Leaderboards and achievements turn on both bit 1 and bit 2.
					clients = clients | 1 | 2;
					break;
			}
		}

		this.features = clients;
	}

    @Override
    public GameServiceStatus initialize(Activity activity) {
		this.activity = activity;
		// The helper takes the mask as it is now, so setFeatures calls made after this do not
		// reach it.
		this.gamesHelper = new GamesClientHelper(activity, this.features);
		this.gamesHelper.setup(this);
		return GameServiceStatus.STATUS_OK;
	}

    @Override
    public GameServiceStatus connect() {
		this.gamesHelper.onStart(this.activity);
		return GameServiceStatus.STATUS_OK;
	}

    @Override
    public GameServiceStatus disconnect() {
		this.gamesHelper.onStop();
		return GameServiceStatus.STATUS_OK;
    }

    /**
     * This hook and the two below do nothing; the helper is started and stopped only through
     * connect and disconnect.
     */
    @Override
    public GameServiceStatus onStart() {
		return GameServiceStatus.STATUS_OK;
	}

    @Override
    public GameServiceStatus onStop() {
		return GameServiceStatus.STATUS_OK;
	}

    @Override
    public GameServiceStatus onPause() {
		return GameServiceStatus.STATUS_OK;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the helper whatever its request code, including the request code 1
		// used by showLeaderboard.
		this.gamesHelper.onActivityResult(requestCode, resultCode, intent);
	}

    @Override
    public GameServiceStatus submitScore(String leaderboardId, float score) {
		// When signed out, returns at once without starting sign-in, unlike showLeaderboard.
		if(!this.gamesHelper.isSignedIn()) {
			return GameServiceStatus.STATUS_LOGIN_NOT_LOGGED_IN;
		} else {
			// The cast to long truncates toward zero, so 99.9f is submitted as 99. The call
			// returns before the server replies, and the outcome arrives later in onResult.
			PendingResult result = Games.Leaderboards.submitScoreImmediate(this.gamesHelper.getApiClient(), leaderboardId, (long)score);
			result.setResultCallback(this);
			return GameServiceStatus.STATUS_OK;
		}
	}

    @Override
    public GameServiceStatus showLeaderboard(String leaderboardId) {
		if(!this.gamesHelper.isSignedIn()) {
			this.signInStatus = GameServiceStatus.STATUS_LOGIN_IN_PROCESS;
			Log.d("TAG", "beginUserInitiatedSignIn()");
			// Nothing here reopens the leaderboard after sign-in succeeds; the caller must call
			// showLeaderboard again.
			this.gamesHelper.beginUserInitiatedSignIn();
			// The first call while signed out reports STATUS_OK, and later calls report
			// STATUS_LOGIN_IN_PROCESS. Only onSignInFailed sets firstAttempt back to true.
			if(this.firstAttempt) {
				this.firstAttempt = false;
				return GameServiceStatus.STATUS_OK;
			} else {
				return GameServiceStatus.STATUS_LOGIN_IN_PROCESS;
			}
		} else {
			Intent intent = Games.Leaderboards.getLeaderboardIntent(this.gamesHelper.getApiClient(), leaderboardId);
			// A null intent is skipped, and STATUS_OK is still returned.
			if(intent != null) {
				this.activity.startActivityForResult(intent, 1);
			}

			return GameServiceStatus.STATUS_OK;
		}
	}

    @Override
    public void onSignInFailed() {
		Log.d("TAG", "onSignInFailed()");
		this.signInStatus = GameServiceStatus.STATUS_LOGIN_FAILED;
		this.firstAttempt = true;
	}

    @Override
    public void onSignInSucceeded() {
		Log.d("TAG", "onSignInFailed()");
		this.signInStatus = GameServiceStatus.STATUS_LOGIN_SUCCESS;
	}

    @Override
    public boolean isServiceAvailable(Context context) {
        try {
			// Looks up the Play services class by name first, so a build without that library
			// returns false instead of failing. Any availability code other than 0 counts as
			// unavailable.
			Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
			return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0;
        } catch (ClassNotFoundException e) {
				return false;
        }
    }

    @Override
    public void setHiscoreMessage(String message) {
		this.hiscoreMessage = message;
	}

    @Override
    public void onResult(Result r) {
		// Status 2 asks the helper to reconnect and status 0 goes on to read the score; any other
		// status is ignored.
		int statusCode = r.getStatus().getStatusCode();
		if (statusCode == 2) {
			this.gamesHelper.reconnectClient();
		} else if (statusCode == 0) {
			// show hiscoreMessage
		   Leaderboards.SubmitScoreResult result = (Leaderboards.SubmitScoreResult)r;
		   ScoreSubmissionData rawScoreData = result.getScoreData();
		   // Reads the score result for span 2; its newBest flag decides whether the toast
		   // appears.
		   ScoreSubmissionData.Result scoreResult = rawScoreData.getScoreResult(2);
		   if (scoreResult.newBest) {
			   Toast.makeText(activity, hiscoreMessage, Toast.LENGTH_SHORT).show();
		   }
		   result.release();
		}
	}
}
