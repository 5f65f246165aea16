/*
 * States of the game loop; Start acts when one reads Paused or Finished.
 */
package uk.co.ixtaza.framework.impl;

public enum GameState {
	Initialized,
	Running,
	Paused,
	Finished,
	Idle
}
