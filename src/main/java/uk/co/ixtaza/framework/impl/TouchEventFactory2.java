/*
 * Pool factory that builds a new TouchEvent each time the event pool asks for an object.
 */
package uk.co.ixtaza.framework.impl;

import uk.co.ixtaza.framework.PoolObjectFactory;
import uk.co.ixtaza.framework.TouchEvent;

class TouchEventFactory2 implements PoolObjectFactory{
	final TouchHandler owner;
	
	TouchEventFactory2(TouchHandler owner){
		this.owner = owner;
	}
	
	@Override
	public Object newObject() {
        return this.create();
	}
	
	public TouchEvent create() {
        return new TouchEvent();
	}
}
