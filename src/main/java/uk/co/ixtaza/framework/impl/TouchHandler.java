/*
 * Collects Android touch input into pooled TouchEvent objects that a game loop drains once per
 * frame. In raw mode onTouch turns down, move and up/cancel actions into types 0, 2 and 1. With
 * useGestures set, it forwards each MotionEvent to a GestureDetector, whose callbacks record types
 * 3 to 8 instead. Every producer appends to pendingEvents under a lock on this. getTouchEvents
 * hands back the previous batch's events to the pool, then moves pendingEvents into readEvents and
 * returns it.
 */
package uk.co.ixtaza.framework.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.Pool;
import uk.co.ixtaza.framework.TouchEvent;

public class TouchHandler implements GestureDetector.OnGestureListener, TouchInput {
	
    /**
     * pressed, lastX and lastY follow the latest raw event only; gesture callbacks leave them
     * unchanged.
     */
    boolean pressed;
    int lastX;
    int lastY;
    /**
     * Multipliers from view pixels to game coordinates: a touch at x 300 with scaleX 0.5 is stored
     * as 150, with the int cast truncating any fraction.
     */
    float scaleX;
    float scaleY;
    Pool<TouchEvent> eventPool;
    /**
     * readEvents is the batch last returned to the caller; pendingEvents gathers events until the
     * next getTouchEvents call.
     */
    List<TouchEvent> readEvents = new ArrayList<TouchEvent>();
    List<TouchEvent> pendingEvents = new ArrayList<TouchEvent>();

    private GestureDetector gestureDetector;
    boolean useGestures;
    
    public TouchHandler(View view, float scaleX, float scaleY) {
        // Events are obtained from this pool and handed back with free, either in getTouchEvents
        // or when onTouch ignores an action.
        eventPool = new Pool<TouchEvent>(new TouchEventFactory2(this), 100);
        // Registering in the constructor means the handler receives the view's touches as soon as
        // it exists.
        view.setOnTouchListener(this);

        this.scaleX = scaleX;
        this.scaleY = scaleY;
        
        this.gestureDetector = new GestureDetector(this);
        // Starts in raw mode; a screen must call setUseGestures(true) to receive gesture events.
        this.useGestures = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	// In gesture mode the detector decides which callbacks fire, so this path records no raw
    	// event and leaves pressed, lastX and lastY alone.
    	if(useGestures){
    		gestureDetector.onTouchEvent(event);
    		return true;
    	}else{
    		// The lock keeps this append from interleaving with the list swap in getTouchEvents.
    		synchronized(this) {
    			TouchEvent touchEvent = eventPool.obtain();
    			// Event types: 0 = down, 1 = up, 2 = dragged
    			switch(event.getAction()) {
    			case MotionEvent.ACTION_DOWN:
    				touchEvent.type = 0;
    				pressed = true;
    				break;
    			case MotionEvent.ACTION_MOVE:
    				touchEvent.type = 2;
    				pressed = true;
    				break;
    			case MotionEvent.ACTION_CANCEL:
    			case MotionEvent.ACTION_UP:
    				touchEvent.type = 1;
    				pressed = false;
    				break;
    			// A second finger's down or up is not a touch of this single-pointer handler.
    			default:
    				eventPool.free(touchEvent);
    				return true;
    			}

    			// Only the primary pointer's position is recorded, scaled and truncated.
    			touchEvent.x = lastX = (int)(event.getX() * scaleX);
    			touchEvent.y = lastY = (int)(event.getY() * scaleY);
    			pendingEvents.add(touchEvent);
    		}
    	}
        
        return true;
    }

    @Override
    public void setUseGestures(boolean setting){
    	this.useGestures = setting;
    }
    
    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized(this) {
            // Events handed out by the previous call are freed here, so the returned list and its
            // events are valid only until the next call.
            int len = readEvents.size();
            for(int i = 0; i < len; i++)
                eventPool.free(readEvents.get(i));
            readEvents.clear();
            // The same readEvents list object is returned on every call; callers see its contents
            // replaced, not a new list.
            readEvents.addAll(pendingEvents);
            pendingEvents.clear();
            return readEvents;
        }
    }

	@Override
	public boolean onDown(MotionEvent event) {
		synchronized(this) {
	        // Pulls the pointer index out of the action bits; for a plain ACTION_DOWN those bits
	        // are 0, giving index 0.
	        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> 
	                            MotionEvent.ACTION_POINTER_ID_SHIFT;
	        int pointerId = event.getPointerId(pointerIndex);
	        
	        TouchEvent touchEvent = eventPool.obtain();
            touchEvent.type = 3;
            touchEvent.pointer = pointerId;
            touchEvent.x = (int)(event.getX(pointerIndex) * scaleX);
            touchEvent.y = (int)(event.getY(pointerIndex) * scaleY);
            pendingEvents.add(touchEvent);
        }
		
		return true;
	}

	@Override
	public boolean onFling(MotionEvent prevEvent, MotionEvent event, float velocX,
			float velocY) {
		synchronized(this) {  
	        TouchEvent touchEvent = eventPool.obtain();
            touchEvent.type = 4;
            // A fling has no single position, so pointer and coordinates are set to -1 and only
            // the velocities carry data.
            touchEvent.pointer = -1;
            touchEvent.x = -1;
            touchEvent.y = -1;
            touchEvent.velocityX = velocX;
            touchEvent.velocityY = velocY;
            pendingEvents.add(touchEvent);
        }
		
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		synchronized(this) {
	        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> 
	                            MotionEvent.ACTION_POINTER_ID_SHIFT;
	        int pointerId = event.getPointerId(pointerIndex);
	        
	        TouchEvent touchEvent = eventPool.obtain();
            touchEvent.type = 5;
            touchEvent.pointer = pointerId;
            touchEvent.x = (int)(event.getX(pointerIndex) * scaleX);
            touchEvent.y = (int)(event.getY(pointerIndex) * scaleY);
            pendingEvents.add(touchEvent);
        }
	}

	@Override
	public boolean onScroll(MotionEvent prevEvent, MotionEvent event,
			float distX, float distY) {
		synchronized(this) {  
	        TouchEvent touchEvent = eventPool.obtain();
            // Scroll distances are the detector's deltas since the previous scroll callback and,
            // unlike x and y, are not scaled.
            touchEvent.type = 6;
            touchEvent.pointer = -1;
            // The current position (the second event), so widgets can hit-test the scroll.
            touchEvent.x = (int)(event.getX() * scaleX);
            touchEvent.y = (int)(event.getY() * scaleY);
            touchEvent.distanceX = distX;
            touchEvent.distanceY = distY;
            pendingEvents.add(touchEvent);
        }
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		synchronized(this) {
	        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> 
	                            MotionEvent.ACTION_POINTER_ID_SHIFT;
	        int pointerId = event.getPointerId(pointerIndex);
	        
	        TouchEvent touchEvent = eventPool.obtain();
            // Type 7 marks a press held briefly without moving or lifting; GameScreen treats it
            // like a down to show the button as held.
            touchEvent.type = 7;
            touchEvent.pointer = pointerId;
            touchEvent.x = (int)(event.getX(pointerIndex) * scaleX);
            touchEvent.y = (int)(event.getY(pointerIndex) * scaleY);
            pendingEvents.add(touchEvent);
        }
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		synchronized(this) {
	        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> 
	                            MotionEvent.ACTION_POINTER_ID_SHIFT;
	        int pointerId = event.getPointerId(pointerIndex);
	        
	        TouchEvent touchEvent = eventPool.obtain();
            // Type 8 is a completed single tap, which GameScreen treats as a press of its corner
            // button.
            touchEvent.type = 8;
            touchEvent.pointer = pointerId;
            touchEvent.x = (int)(event.getX(pointerIndex) * scaleX);
            touchEvent.y = (int)(event.getY(pointerIndex) * scaleY);
            pendingEvents.add(touchEvent);
        }
		
		return true;
	}


}
