// Stand-in for the Cytoscape API's AbstractCyEvent.
package org.cytoscape.event;

public abstract class AbstractCyEvent<T> implements CyEvent<T> {
	private final T source;
	private final Class<?> listenerClass;

	/**
	 * Unlike Cytoscape's, accepts a null source or a null listener class.
	 */
	public AbstractCyEvent(T source, Class<?> listenerClass) {
		this.source = source;
		this.listenerClass = listenerClass;
	}

	public T getSource() { return source; }
	public Class<?> getListenerClass() { return listenerClass; }
}
