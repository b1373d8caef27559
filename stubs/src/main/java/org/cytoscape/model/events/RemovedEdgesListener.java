// Stand-in for the Cytoscape API type org.cytoscape.model.events.RemovedEdgesListener.
package org.cytoscape.model.events;

/** Hears of edges removed from a network. */
public interface RemovedEdgesListener {
    void handleEvent(RemovedEdgesEvent e);
}
