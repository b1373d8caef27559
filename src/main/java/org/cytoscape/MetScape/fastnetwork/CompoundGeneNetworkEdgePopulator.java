/*
 * Links compounds and genes directly; the compound end is the reactant in COMPOUND_GENE and the
 * product in GENE_COMPOUND.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;

class CompoundGeneNetworkEdgePopulator extends AbstractNetworkEdgePopulator {
	CompoundGeneNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND_GENE, EdgeType.COMPOUND_GENE,
				EdgeType.GENE_COMPOUND);
	}
}
