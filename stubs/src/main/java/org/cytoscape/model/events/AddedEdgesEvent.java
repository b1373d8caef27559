// Stand-in for the Cytoscape API's AddedEdgesEvent.
package org.cytoscape.model.events;

import java.util.Collection;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.*;

public final class AddedEdgesEvent extends AbstractCyEvent<CyNetwork> {
	private final Collection<CyEdge> payload;

	public AddedEdgesEvent(CyNetwork source, Collection<CyEdge> payload) {
		super(source, AddedEdgesListener.class);
		this.payload = payload;
	}

	public Collection<CyEdge> getPayloadCollection() { return payload; }
}
