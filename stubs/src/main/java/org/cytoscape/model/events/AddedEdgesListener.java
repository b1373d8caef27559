// Stand-in for the Cytoscape API type org.cytoscape.model.events.AddedEdgesListener.
package org.cytoscape.model.events;

/** Hears of edges added to a network. */
public interface AddedEdgesListener {
    void handleEvent(AddedEdgesEvent e);
}
