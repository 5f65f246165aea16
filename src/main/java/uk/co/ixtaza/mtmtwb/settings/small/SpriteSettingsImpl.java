package uk.co.ixtaza.mtmtwb.settings.small;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * These are settings for the "small" size, the name getSizeName returns. Almost every getter
 * returns a literal, so its result cannot change at run time. Only getDefaultLevel,
 * getMaxSpeedLimit and getMaxSpeedCap read fields.
 */
public class SpriteSettingsImpl implements FloatSettings {
    
    /**
     * These three fields are static, not final, and have package access. An assignment from any
     * class in this package therefore changes what every instance returns, not just one.
     */
    static byte defaultLevel = 1;
    static short maxSpeedLimit = 150;
    /**
     * maxSpeedCap starts at 110, the same figure getSpeedMax and getSpeedCap return as literals.
     * The three are independent, so editing one leaves the others at 110. maxSpeedLimit, at 150,
     * is the only speed figure above them.
     */
    static short maxSpeedCap = 110;
    
    @Override
    public int getBlockSize() {
        return 18;
    }

    @Override
    public float getSpawnRate() {
        return 0.5f;
    }

    @Override
    public int getPlayerLimit() {
        return 7;
    }

    @Override
    public int getEnemyLimit() {
        return 7;
    }

    @Override
    public int getStartDelay() {
        return 25;
    }

    @Override
    public int getLives() {
        return 5;
    }

    @Override
    public int getTimeLimit() {
        return 30;
    }

    /**
     * 0.165f has no exact binary float form, so the stored value differs slightly from 0.165. The
     * other float settings here (0.5, 0.75, 2.0, 2.5 and 4.0) are exact.
     */
    @Override
    public float getFriction() {
        return 0.165f;
    }

    @Override
    public float getGravity() {
        return 2.5f;
    }

    @Override
    public float getJumpHeight() {
        return 2.0f;
    }

    @Override
    public float getMoveSpeed() {
        return 2.0f;
    }

    @Override
    public float getAttackRange() {
        return 4.0f;
    }

    @Override
    public int getMaxAngle() {
        return 270;
    }

    @Override
    public int getMaxDistance() {
        return 350;
    }

    @Override
    public int getDurationMs() {
        return 200;
    }

    @Override
    public int getSoundId() {
        return 271;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getLayerIndex() {
        return 2;
    }

    @Override
    public int getFrameTotal() {
        return 36;
    }

    @Override
    public int getSlotCount() {
        return 2;
    }

    @Override
    public int getRetryCount() {
        return 6;
    }

    @Override
    public int getCooldown() {
        return 5;
    }

    @Override
    public int getMaxStacks() {
        return 6;
    }

    @Override
    public int getComboLimit() {
        return 5;
    }

    @Override
    public byte getDifficulty() {
        return 1;
    }

    /**
     * getHealthMax and getHealthCap both return 70 as separate literals, so changing one does not
     * change the other.
     */
    @Override
    public short getHealthMax() {
        return 70;
    }

    @Override
    public short getSpeedMax() {
        return 110;
    }

    /**
     * A byte return holds at most 127, so a literal above that will not compile without a cast.
     */
    @Override
    public byte getColorDepth() {
        return 16;
    }

    @Override
    public byte getTeamId() {
        return 1;
    }

    @Override
    public byte getRankTier() {
        return 2;
    }

    @Override
    public short getDamageBase() {
        return 5;
    }

    @Override
    public short getDefenseBase() {
        return 30;
    }

    @Override
    public short getRangeBase() {
        return 90;
    }

    @Override
    public short getPointsValue() {
        return 100;
    }

    @Override
    public byte getShotCount() {
        return 4;
    }

    @Override
    public byte getBurstCount() {
        return 3;
    }

    @Override
    public short getCostValue() {
        return 100;
    }
    
    @Override
    public int getPlayerSlot() {
        return 1;
    }

    @Override
    public int getOpponentSlot() {
        return 2;
    }

    @Override
    public short getHealthCap() {
        return 70;
    }

    @Override
    public short getSpeedCap() {
        return 110;
    }

    /**
     * This reads the static field rather than a literal, so a reassignment of defaultLevel
     * elsewhere in the package shows up here. getDifficulty returns the same 1 as a fixed literal
     * and is not affected.
     */
    @Override
    public byte getDefaultLevel(){
        return defaultLevel;
    }

    @Override
    public short getMaxSpeedLimit(){
        return maxSpeedLimit;
    }

    @Override
    public short getMaxSpeedCap(){
        return maxSpeedCap;
    }
    
    @Override
    public int getStateOne(){
        return 1;
    }

    @Override
    public int getStateTwo(){
        return 2;
    }

    @Override
    public float getScaleFactor(){
        return 2.0f;
    }

    @Override
    public float getAspectRatio(){
        return 0.75f;
    }

    @Override
    public String getSizeName(){
        return "small";
    }
}
