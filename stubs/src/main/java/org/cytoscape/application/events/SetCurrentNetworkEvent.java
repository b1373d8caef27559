// Stand-in for the Cytoscape API's SetCurrentNetworkEvent.
package org.cytoscape.application.events;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.model.CyNetwork;

public final class SetCurrentNetworkEvent extends AbstractCyEvent<CyApplicationManager> {
	private final CyNetwork network;

	public SetCurrentNetworkEvent(CyApplicationManager source, CyNetwork network) {
		// Accepts a null source, where Cytoscape's superclass throws.
		super(source, SetCurrentNetworkListener.class);
		this.network = network;
	}

	public CyNetwork getNetwork() { return network; }
}
