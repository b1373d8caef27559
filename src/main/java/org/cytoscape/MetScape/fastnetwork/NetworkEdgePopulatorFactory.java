/*
 * Chooses the edge populator class for a network type and gives it the query service it needs.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;

public class NetworkEdgePopulatorFactory {
	private NetworkEdgePopulatorFactory() {
	}

	public static NetworkEdgePopulator newNetworkEdgePopulatorForNetworkType(
			NetworkType type, MetabolicQueryService queryService) {
		// Every NetworkType constant needs a case here; one without a case reaches the
		// RuntimeException below. A null type makes the switch throw a NullPointerException.
		switch (type) {
		case COMPOUND:
			return new CompoundNetworkEdgePopulator(queryService);
		case COMPOUND_GENE:
			return new CompoundGeneNetworkEdgePopulator(queryService);
		case COMPOUND_REACTION:
			return new CompoundReactionNetworkEdgePopulator(queryService);
		case CREG:
			return new CREGNetworkEdgePopulator(queryService);
		}
		throw new RuntimeException(
				"Unreachable code: Was a new type added to NetworkType and not to the case statement?");
	}
}
