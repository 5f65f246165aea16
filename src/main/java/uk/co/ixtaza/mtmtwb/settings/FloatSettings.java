/*
 * Declares no-argument accessors through which an implementing class supplies fixed tuning
 * numbers, plus one String, to the rest of the game. Each value is read by calling its method on
 * the implementing instance. Nothing here holds state or requires an order of calls, and with no
 * default methods every concrete implementation must define each accessor.
 */
package uk.co.ixtaza.mtmtwb.settings;

/**
 * Despite the name, the return type differs by accessor: byte, short, int, float, and a String at
 * getFolderName. A byte holds -128 to 127 and a short -32768 to 32767, so 200 fits
 * getPlayerNearReach but not getPlayerUnit.
 */
public interface FloatSettings
{
	public byte getPlayerUnit();

	public short getPlayerNearReach();

	public short getPlayerFarReach();

	public byte getPlayerMoveStep();

	public byte getEnemyWalkSpeed();

	public byte getEnemyRunSpeed();

	public short getEnemyMargin();

	public short getEnemyScanRange();

	public short getEnemySightRange();

	public short getEnemyCloseRange();

	public byte getWalkerWalkSpeed();

	public byte getWalkerJumpSpeed();

	public short getWalkerDetectRange();

	public int getWanderEnemyMinSpeed();

	public int getWanderEnemyMaxSpeed();

	public short getWanderEnemyDetectRange();

	public short getWanderEnemyChaseRange();

	public byte getPatrolEnemySpeed();

	public short getPatrolEnemyDetectRange();

	public short getPatrolEnemyDashRange();

	/**
	 * This accessor and several below it have no get prefix, but they are ordinary no-argument
	 * accessors; callers must use the names exactly as declared.
	 */
	public int jumpBonus();

	public int bodyOffsetY();

	public float maxJumpFactor();

	public int fallThreshold();

	public float getScale();

	public String getFolderName();

	public float getImageScale();

	public int getScreenType();

	public int getScreenVariant();

	public int getGameSpacing();

	public int getMenuButtonGap();

	public int getMenuOffset();

	public float getGravity();

	public float getRunSpeed();
	
	public float getSideJumpSpeed();
	
	public float getClimbSpeed();

	public float getJumpVelocity();

	public int getMaxWalkDistance();

	public int getMaxSwingDistance();

	public int getBaseMaxDistance();

	public int getMaxDistanceBoosted();

	public int getLandingTolerance();

	public int getStepTolerance();

	public int jumpDivisor();

	public int randomOffset();

	public int spriteOffsetX();

	public int spriteOffsetY();

	public int halfBodyWidth();

	public int hitHalfWidth();

}
