package com.gameservices.api;

/**
 * Outcome of a game-service call, and the sign-in state.
 */
public enum GameServiceStatus {
	STATUS_OK,
	STATUS_LOGIN_NOT_AVAILABLE,
	STATUS_LOGIN_NOT_LOGGED_IN,
	STATUS_LOGIN_IN_PROCESS,
	STATUS_LOGIN_FAILED,
	STATUS_LOGIN_SUCCESS
}
