// Stand-in for the Cytoscape API type org.cytoscape.model.events.RemovedNodesEvent: nodes were removed from a network.
package org.cytoscape.model.events;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.CyNetwork;

/** Fired after nodes were removed; the source is the network. */
public final class RemovedNodesEvent extends AbstractCyEvent<CyNetwork> {
    public RemovedNodesEvent(CyNetwork source) {
        super(source, RemovedNodesListener.class);
    }
}
