// Stand-in for the Cytoscape API type org.cytoscape.event.CyEventHelper: fires events to their listeners.
package org.cytoscape.event;

/** Hands events to the registered listeners. */
public interface CyEventHelper {
    <E extends CyEvent<?>> void fireEvent(E event);

    void flushPayloadEvents();
}
