/*
 * Turns a list of interactions into a MetabolicNetwork by handing each one to a
 * NetworkEdgePopulator, which collects the edges and supplies the network type. The interactions
 * field holds the current input while the public entry point hands over to the private helpers.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.edge.MetabolicEdge;

public class MetabolicNetworkConstructor {

	private final NetworkEdgePopulator edgePopulator;
	private List<MetabolicInteraction> interactions;
	

	public MetabolicNetworkConstructor(NetworkEdgePopulator edgePopulator) {
		this.edgePopulator = edgePopulator;
	}

	public MetabolicNetwork constructNetworkFromInteractions(
			List<MetabolicInteraction> interactions) {
		this.interactions = interactions;
		return createNetworkFromInteractions();
	}

	private MetabolicNetwork createNetworkFromInteractions() {
		// A null or empty list gives a network with no edges that still carries the populator's
		// network type.
		if (noInteractions()) {
			return emptyMetabolicNetwork();
		}
		return networkFromInteractions();
	}
	
	private boolean noInteractions() {
		return (interactions == null) || interactions.isEmpty();
	}

	private MetabolicNetwork emptyMetabolicNetwork() {
		Set<MetabolicEdge> noEdges = Collections.emptySet();
		return new MetabolicNetwork(noEdges, edgePopulator.getNetworkType());
	}

	private MetabolicNetwork networkFromInteractions() {
		for (MetabolicInteraction interaction : interactions) {
			edgePopulator.addEdgesFromInteraction(interaction);
		}

		return new MetabolicNetwork(edgePopulator.getEdges(),
				edgePopulator.getNetworkType());
	}

}
