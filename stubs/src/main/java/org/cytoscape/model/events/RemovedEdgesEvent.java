// Stand-in for the Cytoscape API type org.cytoscape.model.events.RemovedEdgesEvent: edges were removed from a network.
package org.cytoscape.model.events;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.CyNetwork;

/** Fired after edges were removed; the source is the network. */
public final class RemovedEdgesEvent extends AbstractCyEvent<CyNetwork> {
    public RemovedEdgesEvent(CyNetwork source) {
        super(source, RemovedEdgesListener.class);
    }
}
