/*
 * Keeps a fixed pool of polygon buttons, fills free slots with regions on request, and turns
 * pointer events into press, release and leave callbacks. Pressed state and pointer id are stored
 * per region, so a later event can tell when the pointer that pressed a region is now outside it.
 * One groupId is shared by every region in the pool.
 */
package uk.co.ixtaza.game;

public class TouchRegions {

    public PolygonButton[] regions;
    public boolean touched = false;
    /**
     * Overwritten by every addRegion call, so the last group given is the one reported for all
     * regions.
     */
    public byte groupId = -1;
    private TouchListener listener = null;
    
    /**
     * A negative count leaves regions null, which addRegion, resetAll and handleEvent treat as an
     * empty pool.
     */
    public TouchRegions(int regionCount) {
	if (regionCount >= 0) {
	    regions = new PolygonButton[regionCount];
	    for (int i = 0; i<regions.length; i++) {
		regions[i] = new PolygonButton();
	    }
	}
    }
    
    public void setListener(TouchListener touchListener) {
	listener = touchListener;
    }
    
    /**
     * Claims the first slot whose shape is -1 and returns its index, or -1 when no slot is free or
     * the pool is null. Coordinates are cast to short, so values past 32767 wrap: 40000 becomes
     * -25536.
     */
    public int addRegion(byte groupId, byte shape, int x1, int y1, int x2, int y2, boolean isActive, boolean generateShape, Animation regionAnimation) {
	if (regions != null) {
	    for (int idx = 0; idx<regions.length; idx++) {
		if (regions[idx].shape == -1) {
		    this.groupId = groupId;
		    regions[idx].shape = shape;
		    regions[idx].left = (short)x1;
		    regions[idx].top = (short)y1;
		    regions[idx].right = (short)x2;
		    regions[idx].bottom = (short)y2;
		    regions[idx].active = isActive;
		    regions[idx].pointerId = -1;
		    if (generateShape) {
			if (regions[idx].hasValidShape()) {
			    regions[idx].buildPolygon();
			} else {
			    regions[idx].buildDiamond();
			}
		    }
		    if (regionAnimation != null) {
			regions[idx].setImage(regionAnimation);
		    }
		    return idx;
		}
	    }
	}
	return -1;
    }
    
    public void resetAll() {
	if (regions != null) {
	    for (int idx = 0; idx<regions.length; idx++) {
		if (regions[idx] != null) {
		    regions[idx].reset();
		}
	    }
	}
    }
    
    /**
     * Inclusive bounding-box test: with left 10 and right 20, both x 10 and x 20 count as inside.
     */
    public boolean containsPoint(final PolygonButton bnt, final int x, final int y) {
	if ((bnt.left <= x) && (x <= bnt.right)) {
	    if ((bnt.top <= y) && (y <= bnt.bottom)) return true;
	}
	return false;
    }
    
    /**
     * Only regions whose active flag is true react. Events 0 and 2 press the region under the
     * point and event 1 releases it.
     */
    public void handleEvent(final byte eventType, final int pointerId, final int targetX, final int targetY) {
	if (regions == null) {
	    return;
	}
	byte shape;
	for (int idx = 0; idx<regions.length; idx++) {
	    if (regions[idx].shape != -1) {
		shape = regions[idx].shape;
		if (regions[idx].active) {
		    // Buttons with a ready shape use their own hit test; the others use the box test
		    // above. Overlapping regions all react to one event.
		    if (regions[idx].shapeReady ? regions[idx].containsPoint(targetX, targetY) : containsPoint(regions[idx], targetX, targetY)) {
			// Set only here and never cleared within this class.
			touched = true;
			switch (eventType) {
			    case 0 :
				regions[idx].pressed = true;
				regions[idx].pointerId = pointerId;
				if (listener != null) {
				    // The second argument is the region's shape value, not its slot index.
				    listener.onPressed(groupId, regions[idx].shape);
				}
				break;
			    case 2 :
				regions[idx].pressed = true;
				regions[idx].pointerId = pointerId;
				if (listener != null) {
				    listener.onPressed(groupId, regions[idx].shape);
				}
				break;
			    case 1 :
				regions[idx].pressed = false;
				regions[idx].pointerId = -1;
				if (listener != null) {
				    listener.onReleased(groupId, regions[idx].shape);
				}
				break;
			}
		    } else {
		        // An event of type 2, outside the region, from the pointer that pressed it,
		        // unpresses the region and fires onLeft instead of onReleased.
		        if (regions[idx].pressed && eventType == 2 && regions[idx].pointerId == pointerId) {
				regions[idx].pressed = false;
				regions[idx].pointerId = -1;
			    	if (listener != null) {
				    listener.onLeft(groupId, regions[idx].shape);
				}
		        }
		    }
		}
	    }
	}
    }
    
}
