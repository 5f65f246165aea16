package uk.co.ixtaza.game;

public interface AnimationIds {

	static final int[] iconIds = {
		ScreenSetup.layout.firstIconId, ScreenSetup.layout.secondIconId, ScreenSetup.layout.thirdIconId, ScreenSetup.layout.fourthIconId
	};
	
	/**
	 * ScreenSetup.graphics.sharedId fills slot 4 here and in dustIds and rockIds, slot 5 in
	 * blockIds and slot 2 in goldIds. The positions must be kept.
	 */
	static final int[] bonusIds = {
		ScreenSetup.graphics.firstBonusId,
		ScreenSetup.graphics.secondBonusId,
		ScreenSetup.graphics.thirdBonusId,
		ScreenSetup.graphics.fourthBonusId,
		ScreenSetup.graphics.sharedId,
		ScreenSetup.graphics.sixthBonusId
	};
	
	static final int[] dustIds = {
		ScreenSetup.graphics.firstDustId,
		ScreenSetup.graphics.secondDustId,
		ScreenSetup.graphics.thirdDustId,
		ScreenSetup.graphics.fourthDustId,
		ScreenSetup.graphics.sharedId,
		ScreenSetup.graphics.sixthDustId
	};
	
	static final int[] blockIds = {
		ScreenSetup.graphics.firstBlockId,
		ScreenSetup.graphics.secondBlockId,
		ScreenSetup.graphics.thirdBlockId,
		ScreenSetup.graphics.fourthBlockId,
		ScreenSetup.graphics.fifthBlockId,
		ScreenSetup.graphics.sharedId
	};
	
	static final int[] rockIds = {
		ScreenSetup.graphics.rock0,
		ScreenSetup.graphics.rock1,
		ScreenSetup.graphics.rock2,
		ScreenSetup.graphics.rock3,
		ScreenSetup.graphics.sharedId,
		ScreenSetup.graphics.rock5
	};
	
	static final int[] goldIds = {
		ScreenSetup.graphics.gold0,
		ScreenSetup.graphics.gold1,
		ScreenSetup.graphics.sharedId,
		ScreenSetup.graphics.gold3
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
