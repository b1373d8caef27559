// Stand-in for the Cytoscape API type org.cytoscape.event.CyEvent: an event and the listener type that hears it.
package org.cytoscape.event;

/** An event from a source, handed to every registered service of its listener type. */
public interface CyEvent<T> {
    T getSource();

    Class<?> getListenerClass();
}
