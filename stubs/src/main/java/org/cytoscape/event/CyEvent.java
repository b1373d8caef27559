// Stand-in for the Cytoscape API's CyEvent.
package org.cytoscape.event;

public interface CyEvent<T> {
	T getSource();

	Class<?> getListenerClass();
}
