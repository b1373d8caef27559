package org.cytoscape.MetScape.fastnetwork;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;
import org.ncibi.metab.network.node.MetabolicNode;

/**
 * Compounds and genes: reactant to gene and gene to product.
 */
class CompoundGeneNetworkEdgePopulator extends AbstractNetworkEdgePopulator {

	CompoundGeneNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND_GENE);
	}

	@Override
	public void addEdgesFromInteraction(MetabolicInteraction interaction) {
		MetabolicNode gene = gene(interaction.getGeneid());
		addEdge(compound(interaction.getReactantCid()), gene, EdgeType.COMPOUND_GENE);
		addEdge(gene, compound(interaction.getProductCid()), EdgeType.GENE_COMPOUND);
	}
}
