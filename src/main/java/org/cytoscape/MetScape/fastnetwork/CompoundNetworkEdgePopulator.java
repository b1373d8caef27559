package org.cytoscape.MetScape.fastnetwork;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

/**
 * Compounds alone: reactant to product.
 */
class CompoundNetworkEdgePopulator extends AbstractNetworkEdgePopulator {

	CompoundNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND);
	}

	@Override
	public void addEdgesFromInteraction(MetabolicInteraction interaction) {
		addEdge(compound(interaction.getReactantCid()), compound(interaction.getProductCid()),
				EdgeType.COMPOUND_COMPOUND);
	}
}
