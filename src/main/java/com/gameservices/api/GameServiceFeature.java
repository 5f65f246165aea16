package com.gameservices.api;

/**
 * Service features a game can ask for; a client maps them to its platform's own clients.
 */
public enum GameServiceFeature {
	FEATURE_GAMES,
	FEATURE_GOOGLEPLUS,
	FEATURE_APPSTATE,
	FEATURE_SYNC,
	FEATURE_LEADERBOARD,
	FEATURE_ACHIEVEMENTS
}
