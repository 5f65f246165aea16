// Stand-in for Play Games services' Leaderboards API, in memory. A submitted score is kept as
// the leaderboard's best when it beats the one before (static map bestScores: leaderboard id ->
// best score, readable and clearable by the host); the result says whether it was a new best.
// The leaderboard screen is asked for with the games app's own intent action.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Leaderboards {
	public static final Map<String, Long> bestScores = new ConcurrentHashMap<String, Long>();

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score) {
		if (!apiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		Long best = bestScores.get(leaderboardId);
		boolean newBest = best == null || score > best;
		if (newBest) {
			bestScores.put(leaderboardId, score);
		}
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(new ScoreSubmissionData(score, newBest)));
	}

	public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
		if (!apiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
	}

	public static class SubmitScoreResult implements Result {
		private final ScoreSubmissionData data;

		SubmitScoreResult(ScoreSubmissionData data) {
			this.data = data;
		}

		public Status getStatus() {
			return new Status(0);
		}

		public ScoreSubmissionData getScoreData() {
			return data;
		}

		public void release() {
			// nothing to free: the data lives in memory
		}
	}
}
