package org.cytoscape.MetScape.fastnetwork;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;
import org.ncibi.metab.network.node.MetabolicNode;

/**
 * Compounds, reactions, enzymes and genes: reactant to reaction, reaction to product, reaction to
 * enzyme and enzyme to gene.
 */
class CREGNetworkEdgePopulator extends AbstractNetworkEdgePopulator {

	CREGNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.CREG);
	}

	@Override
	public void addEdgesFromInteraction(MetabolicInteraction interaction) {
		MetabolicNode reaction = reaction(interaction.getRid());
		MetabolicNode enzyme = enzyme(interaction.getEcnum());
		addEdge(compound(interaction.getReactantCid()), reaction, EdgeType.COMPOUND_REACTION);
		addEdge(reaction, compound(interaction.getProductCid()), EdgeType.REACTION_COMPOUND);
		addEdge(reaction, enzyme, EdgeType.REACTION_ENZYME);
		addEdge(enzyme, gene(interaction.getGeneid()), EdgeType.ENZYME_GENE);
	}
}
