// Stand-in for Play Games services' ScoreSubmissionData: what a score submission did. Only the
// all-time span (2) is kept; other spans answer null, as the real class does for a span it has
// no result for.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
	private final Result allTime;

	public ScoreSubmissionData(long rawScore, boolean newBest) {
		allTime = new Result(rawScore, newBest);
	}

	public Result getScoreResult(int timeSpan) {
		return timeSpan == 2 ? allTime : null;
	}

	public static final class Result {
		public final long rawScore;
		public final boolean newBest;

		public Result(long rawScore, boolean newBest) {
			this.rawScore = rawScore;
			this.newBest = newBest;
		}
	}
}
