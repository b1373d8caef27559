// Stand-in for the Cytoscape API type org.cytoscape.model.events.RemovedNodesListener.
package org.cytoscape.model.events;

/** Hears of nodes removed from a network. */
public interface RemovedNodesListener {
    void handleEvent(RemovedNodesEvent e);
}
