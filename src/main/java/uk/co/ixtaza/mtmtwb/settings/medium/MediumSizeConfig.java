/*
 * Supplies the medium set of tuning values: scale, movement speeds, distances, enemy ranges and a
 * folder name, each read through its own no-argument getter. The values don't depend on call order
 * or on one another at run time. The only state is the three static patrol fields, which every
 * instance shares.
 */
package uk.co.ixtaza.mtmtwb.settings.medium;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Medium size values for FloatSettings. Almost every getter returns a literal, so each call gives
 * the same value. The exceptions are getPatrolEnemySpeed, getPatrolEnemyDetectRange and getPatrolEnemyDashRange,
 * which read static fields instead.
 */
public class MediumSizeConfig implements FloatSettings
{
	
	/**
	 * Static, non-final and package-private, so code in this package can reassign it, and
	 * getPatrolEnemySpeed on every instance then returns the new value.
	 */
	static byte patrolEnemySpeed = 3;
	/**
	 * Declared short, so any value assigned here must lie between -32768 and 32767; 450 and the
	 * 330 below both fit.
	 */
	static short patrolEnemyDetectRange = 450;
	static short patrolEnemyDashRange = 330;
	@Override
	public int fallThreshold()
	{
		return 54;
	}
	
	@Override
	public float getScale()
	{
		return 1.5f;
	}
	
	@Override
	public float getImageScale()
	{
		return 1.0f;
	}
	
	@Override
	public int getScreenType()
	{
		return 14;
	}
	
	@Override
	public int getScreenVariant()
	{
		return 15;
	}
	
	@Override
	public int getGameSpacing()
	{
		return 50;
	}
	
	@Override
	public int getMenuButtonGap()
	{
		return 20;
	}
	
	@Override
	public int getMenuOffset()
	{
		return 60;
	}
	
	@Override
	public float getGravity()
	{
		return 0.495f;
	}
	
	@Override
	public float getRunSpeed()
	{
		return 7.5f;
	}
	
	@Override
	public float getSideJumpSpeed()
	{
		return 6.0f;
	}
	
	@Override
	public float getClimbSpeed()
	{
		return 6.0f;
	}
	
	@Override
	public float getJumpVelocity()
	{
		return 12.0f;
	}
	
	@Override
	public int getMaxWalkDistance()
	{
		return 810;
	}
	
	@Override
	public int getMaxSwingDistance()
	{
		return 1050;
	}
	
	@Override
	public int getBaseMaxDistance()
	{
		return 600;
	}
	
	@Override
	public int getMaxDistanceBoosted()
	{
		return 813;
	}
	
	@Override
	public int getLandingTolerance()
	{
		return 4;
	}
	
	@Override
	public int getStepTolerance()
	{
		return 6;
	}
	
	@Override
	public int jumpDivisor()
	{
		return 36;
	}
	
	@Override
	public int randomOffset()
	{
		return 6;
	}
	
	@Override
	public int spriteOffsetX()
	{
		return 18;
	}
	
	@Override
	public int spriteOffsetY()
	{
		return 15;
	}
	
	@Override
	public int halfBodyWidth()
	{
		return 18;
	}
	
	@Override
	public int hitHalfWidth()
	{
		return 15;
	}
	
	/**
	 * The return type is byte: the literal 3 narrows at compile time, and a literal above 127 here
	 * would not compile without a cast.
	 */
	@Override
	public byte getPlayerUnit()
	{
		return 3;
	}
	
	@Override
	public short getPlayerNearReach()
	{
		return 210;
	}
	
	@Override
	public short getPlayerFarReach()
	{
		return 330;
	}
	
	@Override
	public byte getPlayerMoveStep()
	{
		return 16;
	}
	
	@Override
	public byte getEnemyWalkSpeed()
	{
		return 3;
	}
	
	@Override
	public byte getEnemyRunSpeed()
	{
		return 5;
	}
	
	@Override
	public short getEnemyMargin()
	{
		return 15;
	}
	
	@Override
	public short getEnemyScanRange()
	{
		return 90;
	}
	
	@Override
	public short getEnemySightRange()
	{
		return 270;
	}
	
	@Override
	public short getEnemyCloseRange()
	{
		return 300;
	}
	
	@Override
	public byte getWalkerWalkSpeed()
	{
		return 11;
	}
	
	@Override
	public byte getWalkerJumpSpeed()
	{
		return 8;
	}
	
	@Override
	public short getWalkerDetectRange()
	{
		return 300;
	}
	
	@Override
	public int getWanderEnemyMinSpeed()
	{
		return 2;
	}
	
	@Override
	public int getWanderEnemyMaxSpeed()
	{
		return 5;
	}
	
	@Override
	public short getWanderEnemyDetectRange()
	{
		return 210;
	}
	
	@Override
	public short getWanderEnemyChaseRange()
	{
		return 330;
	}
	
	@Override
	public byte getPatrolEnemySpeed()
	{
		return MediumSizeConfig.patrolEnemySpeed;
	}
	
	@Override
	public short getPatrolEnemyDetectRange()
	{
		return MediumSizeConfig.patrolEnemyDetectRange;
	}
	
	/**
	 * The static field starts at 330, the same number getPlayerFarReach and
	 * getWanderEnemyChaseRange return, but only this getter changes if the field is reassigned.
	 */
	@Override
	public short getPatrolEnemyDashRange()
	{
		return MediumSizeConfig.patrolEnemyDashRange;
	}
	
	@Override
	public int jumpBonus()
	{
		return 2;
	}
	
	@Override
	public int bodyOffsetY()
	{
		return 4;
	}
	
	@Override
	public float maxJumpFactor()
	{
		return 2.0f;
	}
	
	/**
	 * This constant string matches the last segment of this class's package name.
	 */
	@Override
	public String getFolderName()
	{
		return "medium";
	}
}
