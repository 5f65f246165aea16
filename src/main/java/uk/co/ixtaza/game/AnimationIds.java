/*
 * Groups animation and icon ids from ScreenSetup into constant tables by creature kind, plus an
 * identity index table. The arrays are built once, when the interface is initialised, so later
 * changes in ScreenSetup do not reach them. Callers pick an entry by position, which is why the
 * shared id slots must not move.
 */
package uk.co.ixtaza.game;

public interface AnimationIds {

	static final int[] iconIds = {
		ScreenSetup.layout.firstIconId, ScreenSetup.layout.secondIconId, ScreenSetup.layout.thirdIconId, ScreenSetup.layout.fourthIconId
	};
	
	/**
	 * ScreenSetup.animations.sharedId fills slot 4 here and in bearIds and dinoIds, slot 5 in
	 * slimeIds and slot 2 in muncherIds. The positions must be kept.
	 */
	static final int[] flyIds = {
		ScreenSetup.animations.firstFlyId,
		ScreenSetup.animations.secondFlyId,
		ScreenSetup.animations.thirdFlyId,
		ScreenSetup.animations.fourthFlyId,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.sixthFlyId
	};
	
	static final int[] bearIds = {
		ScreenSetup.animations.firstBearId,
		ScreenSetup.animations.secondBearId,
		ScreenSetup.animations.thirdBearId,
		ScreenSetup.animations.fourthBearId,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.sixthBearId
	};
	
	static final int[] slimeIds = {
		ScreenSetup.animations.firstSlimeId,
		ScreenSetup.animations.secondSlimeId,
		ScreenSetup.animations.thirdSlimeId,
		ScreenSetup.animations.fourthSlimeId,
		ScreenSetup.animations.fifthSlimeId,
		ScreenSetup.animations.sharedId
	};
	
	static final int[] dinoIds = {
		ScreenSetup.animations.dino0,
		ScreenSetup.animations.dino1,
		ScreenSetup.animations.dino2,
		ScreenSetup.animations.dino3,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.dino5
	};
	
	/**
	 * Four entries rather than six, so indexes valid for the other tables can run past this one.
	 */
	static final int[] muncherIds = {
		ScreenSetup.animations.muncher0,
		ScreenSetup.animations.muncher1,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.muncher3
	};
	
	/**
	 * 47 entries, each equal to its own position, 0 to 46.
	 */
	static final byte[] indexSequence = {
		0,  1,  2,  3,  4,  5,  6,  7,  8,  9,
	   10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
	   20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
	   30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
	   40, 41, 42, 43, 44, 45, 46
	};
}
