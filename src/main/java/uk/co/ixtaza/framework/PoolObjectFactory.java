/*
 * Builds a new object when a Pool has none free.
 */
package uk.co.ixtaza.framework;

public interface PoolObjectFactory<T> {
	public T newObject();
}
