package uk.co.ixtaza.mtmtwb.settings.small;

import uk.co.ixtaza.mtmtwb.settings.FloatSettings;

/**
 * These are settings for the "small" size, the name getFolderName returns. Almost every getter
 * returns a literal, so its result cannot change at run time. Only getPatrolEnemySpeed,
 * getPatrolEnemyDetectRange and getPatrolEnemyDashRange read fields.
 */
public class SpriteSettingsImpl implements FloatSettings {
    
    /**
     * These three fields are static, not final, and have package access. An assignment from any
     * class in this package therefore changes what every instance returns, not just one.
     */
    static byte patrolEnemySpeed = 1;
    static short patrolEnemyDetectRange = 150;
    /**
     * patrolEnemyDashRange starts at 110, the same figure getPlayerFarReach and getWanderEnemyChaseRange return as literals.
     * The three are independent, so editing one leaves the others at 110. patrolEnemyDetectRange, at 150,
     * is the only range above them.
     */
    static short patrolEnemyDashRange = 110;
    
    @Override
    public int fallThreshold() {
        return 18;
    }

    @Override
    public float getScale() {
        return 0.5f;
    }

    @Override
    public int getScreenType() {
        return 7;
    }

    @Override
    public int getScreenVariant() {
        return 7;
    }

    @Override
    public int getGameSpacing() {
        return 25;
    }

    @Override
    public int getMenuButtonGap() {
        return 5;
    }

    @Override
    public int getMenuOffset() {
        return 30;
    }

    /**
     * 0.165f has no exact binary float form, so the stored value differs slightly from 0.165. The
     * other float settings here (0.5, 0.75, 2.0, 2.5 and 4.0) are exact.
     */
    @Override
    public float getGravity() {
        return 0.165f;
    }

    @Override
    public float getRunSpeed() {
        return 2.5f;
    }

    @Override
    public float getSideJumpSpeed() {
        return 2.0f;
    }

    @Override
    public float getClimbSpeed() {
        return 2.0f;
    }

    @Override
    public float getJumpVelocity() {
        return 4.0f;
    }

    @Override
    public int getMaxWalkDistance() {
        return 270;
    }

    @Override
    public int getMaxSwingDistance() {
        return 350;
    }

    @Override
    public int getBaseMaxDistance() {
        return 200;
    }

    @Override
    public int getMaxDistanceBoosted() {
        return 271;
    }

    @Override
    public int getLandingTolerance() {
        return 1;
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
        return 2;
    }

    @Override
    public int spriteOffsetX() {
        return 6;
    }

    @Override
    public int spriteOffsetY() {
        return 5;
    }

    @Override
    public int halfBodyWidth() {
        return 6;
    }

    @Override
    public int hitHalfWidth() {
        return 5;
    }

    @Override
    public byte getPlayerUnit() {
        return 1;
    }

    /**
     * getPlayerNearReach and getWanderEnemyDetectRange both return 70 as separate literals, so changing one does not
     * change the other.
     */
    @Override
    public short getPlayerNearReach() {
        return 70;
    }

    @Override
    public short getPlayerFarReach() {
        return 110;
    }

    /**
     * A byte return holds at most 127, so a literal above that will not compile without a cast.
     */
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
        return 5;
    }

    @Override
    public short getEnemyScanRange() {
        return 30;
    }

    @Override
    public short getEnemySightRange() {
        return 90;
    }

    @Override
    public short getEnemyCloseRange() {
        return 100;
    }

    @Override
    public byte getWalkerWalkSpeed() {
        return 4;
    }

    @Override
    public byte getWalkerJumpSpeed() {
        return 3;
    }

    @Override
    public short getWalkerDetectRange() {
        return 100;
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
        return 70;
    }

    @Override
    public short getWanderEnemyChaseRange() {
        return 110;
    }

    /**
     * This reads the static field rather than a literal, so a reassignment of patrolEnemySpeed
     * elsewhere in the package shows up here. getPlayerUnit returns the same 1 as a fixed literal
     * and is not affected.
     */
    @Override
    public byte getPatrolEnemySpeed(){
        return patrolEnemySpeed;
    }

    @Override
    public short getPatrolEnemyDetectRange(){
        return patrolEnemyDetectRange;
    }

    @Override
    public short getPatrolEnemyDashRange(){
        return patrolEnemyDashRange;
    }
    
    @Override
    public int jumpBonus(){
        return 1;
    }

    @Override
    public int bodyOffsetY(){
        return 2;
    }

    @Override
    public float maxJumpFactor(){
        return 2.0f;
    }

    @Override
    public float getImageScale(){
        return 0.75f;
    }

    @Override
    public String getFolderName(){
        return "small";
    }
}
