package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

/** Compounds alone, reactant to product. */
class CompoundNetworkEdgePopulator extends AbstractNetworkEdgePopulator {
	CompoundNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND, EdgeType.COMPOUND_COMPOUND);
	}
}
