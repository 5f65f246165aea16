package uk.co.ixtaza.mtmtwb.settings.impl;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Fixed setting values. Each getter is named after its type and value; getters
 * sharing a type and value are told apart by their order. getFolderName() names the set.
 */
public class ScreenConfig implements FloatSettings {

	// ------------------------------------------------------------------------
	// public methods
	// ------------------------------------------------------------------------

	@Override
	public int fallThreshold() {
		return 24;
	}

	@Override
	public float getScale() {
		// The value is fixed in the literal as written. A different float literal for the same
		// fraction could give a different bit pattern, and callers would then see a different
		// value.
		return 0.6666667f;
	}

	@Override
	public int getScreenType() {
		return 9;
	}

	@Override
	public int getScreenVariant() {
		return 10;
	}

	@Override
	public int getGameSpacing() {
		return 33;
	}

	@Override
	public int getMenuButtonGap() {
		return 6;
	}

	@Override
	public int getMenuOffset() {
		return 40;
	}

	@Override
	public float getGravity() {
		// Kept exactly as written, like the other float literals here. Equality checks on the
		// result depend on this bit pattern.
		return 0.22000001f;
	}

	@Override
	public float getRunSpeed() {
		return 3.3333335f;
	}

	@Override
	public float getSideJumpSpeed() {
		return 2.6666667f;
	}

	@Override
	public float getClimbSpeed() {
		// Returns the same value as getSideJumpSpeed. The two are separate methods, so changing one
		// does not change the other.
		return 2.6666667f;
	}

	@Override
	public float getJumpVelocity() {
		return 5.3333335f;
	}

	@Override
	public int getMaxWalkDistance() {
		return 360;
	}

	@Override
	public int getMaxSwingDistance() {
		return 466;
	}

	@Override
	public int getBaseMaxDistance() {
		return 266;
	}

	@Override
	public int getMaxDistanceBoosted() {
		// Same value as getMaxWalkDistance. Callers tell the two apart only by name.
		return 360;
	}

	@Override
	public int getLandingTolerance() {
		return 2;
	}

	@Override
	public int getStepTolerance() {
		return 2;
	}

	@Override
	public int jumpDivisor() {
		return 36;
	}

	@Override
	public int randomOffset() {
		return 3;
	}

	@Override
	public int spriteOffsetX() {
		return 8;
	}

	@Override
	public int spriteOffsetY() {
		return 6;
	}

	@Override
	public int halfBodyWidth() {
		return 8;
	}

	@Override
	public int hitHalfWidth() {
		return 6;
	}

	@Override
	public byte getPlayerUnit() {
		// An int constant may be returned as a byte only if it is in the range -128 to 127. A byte
		// getter changed to return, say, 200 will not compile without a cast.
		return 1;
	}

	@Override
	public short getPlayerNearReach() {
		// A short holds -32768 to 32767. 93 is in that range, so the constant converts without a
		// cast.
		return 93;
	}

	@Override
	public short getPlayerFarReach() {
		// 147 is above the byte maximum of 127, so this value cannot be a byte getter without
		// wrapping to -109.
		return 147;
	}

	@Override
	public byte getPlayerMoveStep() {
		return 16;
	}

	@Override
	public byte getEnemyWalkSpeed() {
		return 1;
	}

	@Override
	public byte getEnemyRunSpeed() {
		return 2;
	}

	@Override
	public short getEnemyMargin() {
		return 7;
	}

	@Override
	public short getEnemyScanRange() {
		return 40;
	}

	@Override
	public short getEnemySightRange() {
		// 120 would also fit in a byte. The short type comes from the method's declaration, not
		// from the value.
		return 120;
	}

	@Override
	public short getEnemyCloseRange() {
		return 133;
	}

	@Override
	public byte getWalkerWalkSpeed() {
		return 5;
	}

	@Override
	public byte getWalkerJumpSpeed() {
		return 3;
	}

	@Override
	public short getWalkerDetectRange() {
		// Same value as getEnemyCloseRange but a separate method. Changing one leaves the other alone.
		return 133;
	}

	@Override
	public int getWanderEnemyMinSpeed() {
		return 1;
	}

	@Override
	public int getWanderEnemyMaxSpeed() {
		return 2;
	}

	@Override
	public short getWanderEnemyDetectRange() {
		return 93;
	}

	@Override
	public short getWanderEnemyChaseRange() {
		return 147;
	}

	@Override
	public int jumpBonus() {
		return 1;
	}

	@Override
	public int bodyOffsetY() {
		return 2;
	}

	@Override
	public float maxJumpFactor() {
		return 2.0f;
	}

	@Override
	public float getImageScale() {
		return 1f;
	}

	@Override
	public byte getPatrolEnemySpeed() {
		// Unlike the getters above, this returns a static field read at call time. The result
		// therefore reflects any later assignment to patrolEnemySpeed.
		return patrolEnemySpeed;
	}

	@Override
	public short getPatrolEnemyDetectRange() {
		// Reads a static field. 200 fits in a short but not in a byte, where it would wrap to -56.
		return patrolEnemyDetectRange;
	}

	@Override
	public short getPatrolEnemyDashRange() {
		// Reads a static field, while getPlayerFarReach and getWanderEnemyChaseRange return literals. If
		// patrolEnemyDashRange is reassigned, this getter diverges from those two.
		return patrolEnemyDashRange;
	}

	/**
	 * An identifier for this set of settings.
	 */
	@Override
	public String getFolderName() {
		// Always returns the same string for every instance.
		return "small";
	}

	// ------------------------------------------------------------------------
	// static fields
	// ------------------------------------------------------------------------

	static byte patrolEnemySpeed = 1;
	/**
	 * These fields are static, non-final and package-private. A single copy is shared by all
	 * instances, and any class in this package can reassign it, changing what the three getters
	 * return everywhere.
	 */
	static short patrolEnemyDetectRange = 200;
	static short patrolEnemyDashRange = 147;
}
