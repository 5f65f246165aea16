package uk.co.ixtaza.game;

public interface AnimationIds {

	static final int[] iconIds = {
		ScreenSetup.layout.firstIconId, ScreenSetup.layout.secondIconId, ScreenSetup.layout.thirdIconId, ScreenSetup.layout.fourthIconId
	};
	
	/**
	 * ScreenSetup.animations.sharedId fills slot 4 here and in dustIds and rockIds, slot 5 in
	 * blockIds and slot 2 in goldIds. The positions must be kept.
	 */
	static final int[] bonusIds = {
		ScreenSetup.animations.firstBonusId,
		ScreenSetup.animations.secondBonusId,
		ScreenSetup.animations.thirdBonusId,
		ScreenSetup.animations.fourthBonusId,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.sixthBonusId
	};
	
	static final int[] dustIds = {
		ScreenSetup.animations.firstDustId,
		ScreenSetup.animations.secondDustId,
		ScreenSetup.animations.thirdDustId,
		ScreenSetup.animations.fourthDustId,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.sixthDustId
	};
	
	static final int[] blockIds = {
		ScreenSetup.animations.firstBlockId,
		ScreenSetup.animations.secondBlockId,
		ScreenSetup.animations.thirdBlockId,
		ScreenSetup.animations.fourthBlockId,
		ScreenSetup.animations.fifthBlockId,
		ScreenSetup.animations.sharedId
	};
	
	static final int[] rockIds = {
		ScreenSetup.animations.rock0,
		ScreenSetup.animations.rock1,
		ScreenSetup.animations.rock2,
		ScreenSetup.animations.rock3,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.rock5
	};
	
	static final int[] goldIds = {
		ScreenSetup.animations.gold0,
		ScreenSetup.animations.gold1,
		ScreenSetup.animations.sharedId,
		ScreenSetup.animations.gold3
	};
	
	/**
	 * Holds 0..46 in order, so element i equals i. All 47 values fit in a byte.
	 */
	static final byte[] indexSequence = {
		0,  1,  2,  3,  4,  5,  6,  7,  8,  9,
	   10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
	   20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
	   30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
	   40, 41, 42, 43, 44, 45, 46
	};
}
