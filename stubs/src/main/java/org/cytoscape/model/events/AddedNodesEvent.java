// Stand-in for the Cytoscape API type org.cytoscape.model.events.AddedNodesEvent: nodes were added to a network.
package org.cytoscape.model.events;

import java.util.Collection;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/** Fired after nodes were added; the source is the network. */
public final class AddedNodesEvent extends AbstractCyEvent<CyNetwork> {
    private final Collection<CyNode> payload;

    public AddedNodesEvent(CyNetwork source, Collection<CyNode> payload) {
        super(source, AddedNodesListener.class);
        this.payload = payload;
    }

    public Collection<CyNode> getPayloadCollection() {
        return payload;
    }
}
