package uk.co.ixtaza.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps up to maxSize freed objects for reuse; obtain makes a new one when none is free.
 */
public class Pool<T> {
	private final List<T> freeObjects;
	private final PoolObjectFactory<T> factory;
	private final int maxSize;

	public Pool(PoolObjectFactory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
	}

	public T obtain() {
		if(freeObjects.isEmpty())
			return factory.newObject();
		return freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		if(freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
}
