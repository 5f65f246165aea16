/*
 * Callbacks that TouchRegions fires as its regions are pressed, released or left.
 */
package uk.co.ixtaza.game;

interface TouchListener {

    public void onPressed(byte groupId, byte regionId);
    
    public void onReleased(byte groupId, byte regionId);
    
    public void onLeft(byte groupId, byte regionId);
    
}
