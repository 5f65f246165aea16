package uk.co.ixtaza.game;

public interface AnimationIds {

	static final int[] iconIds = {
		Res.Dimensions.icon0, Res.Dimensions.icon1, Res.Dimensions.icon2, Res.Dimensions.icon3
	};
	
	/**
	 * Res.graphics.common fills slot 4 here and in dustIds and rockIds, slot 5 in blockIds and
	 * slot 2 in goldIds. The positions must be kept.
	 */
	static final int[] bonusIds = {
		Res.graphics.bonus0,
		Res.graphics.bonus1,
		Res.graphics.bonus2,
		Res.graphics.bonus3,
		Res.graphics.common,
		Res.graphics.bonus5
	};
	
	static final int[] dustIds = {
		Res.graphics.dust0,
		Res.graphics.dust1,
		Res.graphics.dust2,
		Res.graphics.dust3,
		Res.graphics.common,
		Res.graphics.dust5
	};
	
	static final int[] blockIds = {
		Res.graphics.block0,
		Res.graphics.block1,
		Res.graphics.block2,
		Res.graphics.block3,
		Res.graphics.block4,
		Res.graphics.common
	};
	
	static final int[] rockIds = {
		Res.graphics.rock0,
		Res.graphics.rock1,
		Res.graphics.rock2,
		Res.graphics.rock3,
		Res.graphics.common,
		Res.graphics.rock5
	};
	
	static final int[] goldIds = {
		Res.graphics.gold0,
		Res.graphics.gold1,
		Res.graphics.common,
		Res.graphics.gold3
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
