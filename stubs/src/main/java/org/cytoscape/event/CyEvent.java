// Stand-in for the Cytoscape API's CyEvent.
package org.cytoscape.event;

/** An event, handed to every registered service of its listener type. */
public interface CyEvent<T> {
	T getSource();

	Class<?> getListenerClass();
}
