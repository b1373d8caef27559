// Stand-in for the Cytoscape API type org.cytoscape.model.events.AddedNodesListener.
package org.cytoscape.model.events;

/** Hears of nodes added to a network. */
public interface AddedNodesListener {
    void handleEvent(AddedNodesEvent e);
}
