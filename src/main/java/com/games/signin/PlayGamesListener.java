package com.games.signin;

/**
 * Told by GamesClientHelper how a sign-in ended.
 */
public interface PlayGamesListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
