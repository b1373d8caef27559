/*
 * Links compounds to reactions in both directions, reactions to enzymes and enzymes to genes, so
 * genes join the network only through enzymes.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

class CREGNetworkEdgePopulator extends AbstractNetworkEdgePopulator {
	CREGNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.CREG, EdgeType.COMPOUND_REACTION, EdgeType.REACTION_COMPOUND,
				EdgeType.REACTION_ENZYME, EdgeType.ENZYME_GENE);
	}
}
