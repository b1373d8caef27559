package org.cytoscape.MetScape.fastnetwork;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;
import org.ncibi.metab.network.node.MetabolicNode;

/**
 * Compounds and reactions: reactant to reaction and reaction to product.
 */
class CompoundReactionNetworkEdgePopulator extends AbstractNetworkEdgePopulator {

	CompoundReactionNetworkEdgePopulator(MetabolicQueryService queryService) {
		super(queryService, NetworkType.COMPOUND_REACTION);
	}

	@Override
	public void addEdgesFromInteraction(MetabolicInteraction interaction) {
		MetabolicNode reaction = reaction(interaction.getRid());
		addEdge(compound(interaction.getReactantCid()), reaction, EdgeType.COMPOUND_REACTION);
		addEdge(reaction, compound(interaction.getProductCid()), EdgeType.REACTION_COMPOUND);
	}
}
