/*
 * Compound-reaction network: edges from the reactant to the reaction and from the reaction to the
 * product, with no enzyme or gene nodes.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

class CompoundReactionNetworkEdgePopulator extends AbstractNetworkEdgePopulator {
	CompoundReactionNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND_REACTION, EdgeType.COMPOUND_REACTION,
				EdgeType.REACTION_COMPOUND);
	}
}
