/*
 * Compound-only network: from each interaction, one edge from the reactant to the product when
 * both ends pass validation.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

class CompoundNetworkEdgePopulator extends AbstractNetworkEdgePopulator {
	CompoundNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND, EdgeType.COMPOUND_COMPOUND);
	}
}
