// Stand-in for the Cytoscape API type org.cytoscape.model.events.AddedEdgesEvent: edges were added to a network.
package org.cytoscape.model.events;

import java.util.Collection;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyEdge;

/** Fired after edges were added; the source is the network. */
public final class AddedEdgesEvent extends AbstractCyEvent<CyNetwork> {
    private final Collection<CyEdge> payload;

    public AddedEdgesEvent(CyNetwork source, Collection<CyEdge> payload) {
        super(source, AddedEdgesListener.class);
        this.payload = payload;
    }

    public Collection<CyEdge> getPayloadCollection() {
        return payload;
    }
}
