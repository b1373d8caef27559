// Stand-in for the Cytoscape API's AddedNodesEvent.
package org.cytoscape.model.events;

import java.util.Collection;

import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.*;

public final class AddedNodesEvent extends AbstractCyEvent<CyNetwork> {
	private final Collection<CyNode> payload;

	public AddedNodesEvent(CyNetwork source, Collection<CyNode> payload) {
		super(source, AddedNodesListener.class);
		this.payload = payload;
	}

	public Collection<CyNode> getPayloadCollection() { return payload; }
}
