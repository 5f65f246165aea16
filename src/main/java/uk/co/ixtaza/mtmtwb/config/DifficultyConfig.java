/*
 * Supplies one fixed set of tuning numbers through the FloatSettings interface. Every method is a
 * getter with no arguments and nothing to compute. Most return a literal written in the method.
 * The three patrol-enemy getters instead read static fields, which are the only state here and are
 * shared by every instance. No getter calls another, so the getters can be called in any order and
 * any number of times.
 */
package uk.co.ixtaza.mtmtwb.config;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * Implements FloatSettings with fixed values, and getFolderName names this set "medium". Several values
 * come from two separate methods: fallThreshold and jumpDivisor both give 36, getStepTolerance and
 * randomOffset both give 4, and getPlayerNearReach and getWanderEnemyDetectRange both give 140. Editing one
 * method of such a pair leaves the other unchanged.
 */
public class DifficultyConfig implements FloatSettings {

    @Override
    public int fallThreshold() {
        return 36;
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public int getScreenType() {
        return 14;
    }
    
    @Override
    public int getScreenVariant() {
        return 15;
    }

    @Override
    public int getGameSpacing() {
        return 50;
    }

    @Override
    public int getMenuButtonGap() {
        return 20;
    }

    @Override
    public int getMenuOffset() {
        return 60;
    }

    /**
     * The f suffix is needed because 0.33 on its own is a double literal and would not compile as
     * a float return.
     */
    @Override
    public float getGravity() {
        return 0.33f;
    }

    @Override
    public float getRunSpeed() {
        return 5.0f;
    }

    @Override
    public float getSideJumpSpeed() {
        return 4.0f;
    }

    @Override
    public float getClimbSpeed() {
        return 4.0f;
    }

    @Override
    public float getJumpVelocity() {
        return 8.0f;
    }

    @Override
    public int getMaxWalkDistance() {
        return 540;
    }

    @Override
    public int getMaxSwingDistance() {
        return 700;
    }

    @Override
    public int getBaseMaxDistance() {
        return 400;
    }

    /**
     * 542 is 142 above getBaseMaxDistance's 400 and 2 above getMaxWalkDistance's 540, but it is
     * not derived from either, so raising the base leaves this value as it is.
     */
    @Override
    public int getMaxDistanceBoosted() {
        return 542;
    }

    @Override
    public int getLandingTolerance() {
        return 3;
    }

    @Override
    public int getStepTolerance() {
        return 4;
    }

    @Override
    public int jumpDivisor() {
        return 36;
    }

    @Override
    public int randomOffset() {
        return 4;
    }

    @Override
    public int spriteOffsetX() {
        return 12;
    }

    @Override
    public int spriteOffsetY() {
        return 10;
    }

    @Override
    public int halfBodyWidth() {
        return 12;
    }

    @Override
    public int hitHalfWidth() {
        return 10;
    }

    @Override
    public float getImageScale() {
        return 0.75f;
    }

    /**
     * A byte return limits the literal to -128 through 127, so a value such as 200 would fail to
     * compile here, and the same limit applies to the other byte getters.
     */
    @Override
    public byte getPlayerUnit() {
        return 2;
    }

    /**
     * A short return allows -32768 through 32767, so these reach and range values can grow well
     * past their present 140 to 300 before the compiler rejects them.
     */
    @Override
    public short getPlayerNearReach() {
        return 140;
    }

    @Override
    public short getPlayerFarReach() {
        return 220;
    }

    @Override
    public byte getPlayerMoveStep() {
        return 16;
    }

    @Override
    public byte getEnemyWalkSpeed() {
        return 2;
    }

    @Override
    public byte getEnemyRunSpeed() {
        return 3;
    }

    @Override
    public short getEnemyMargin() {
        return 10;
    }

    @Override
    public short getEnemyScanRange() {
        return 60;
    }

    @Override
    public short getEnemySightRange() {
        return 180;
    }

    @Override
    public short getEnemyCloseRange() {
        return 200;
    }

    @Override
    public byte getWalkerWalkSpeed() {
        return 7;
    }

    @Override
    public byte getWalkerJumpSpeed() {
        return 5;
    }

    @Override
    public short getWalkerDetectRange() {
        return 200;
    }

    /**
     * This getter and getWanderEnemyMaxSpeed give a span of 1 to 3, but they are separate
     * literals, so editing one does not adjust the other.
     */
    @Override
    public int getWanderEnemyMinSpeed() {
        return 1;
    }
    
    @Override
    public int getWanderEnemyMaxSpeed() {
        return 3;
    }

	@Override
	public short getWanderEnemyDetectRange() {
		return 140;
	}

	@Override
	public short getWanderEnemyChaseRange() {
		return 220;
	}

    /**
     * The field is static and not final, so there is one value for all instances and any class in
     * this package may assign it. The getter returns whatever the field holds at call time, which
     * is 2 unless changed. The int constant 2 narrows to byte implicitly because it is in range.
     */
    static byte patrolEnemySpeed = 2;
    @Override
    public byte getPatrolEnemySpeed() {
        return patrolEnemySpeed;
    }

    /**
     * Like patrolEnemySpeed, this is a shared static that the package can see, and 300 fits within
     * the short range.
     */
    static short patrolEnemyDetectRange = 300;
    @Override
    public short getPatrolEnemyDetectRange() {
        return patrolEnemyDetectRange;
    }

    /**
     * Holds the same 220 as getPlayerFarReach and getWanderEnemyChaseRange, but separately, so changing one
     * does not change the others.
     */
    static short patrolEnemyDashRange = 220;
    @Override
    public short getPatrolEnemyDashRange() {
        return patrolEnemyDashRange;
    }

    @Override
    public int jumpBonus() {
        return 1;
    }

    @Override
    public int bodyOffsetY() {
        return 2;
    }

    /**
     * The value is returned as a float, so the literal needs the f suffix, as in getGravity.
     */
    @Override
    public float maxJumpFactor() {
        return 2.0f;
    }

    @Override
    public String getFolderName() {
        return "medium";
    }
}
