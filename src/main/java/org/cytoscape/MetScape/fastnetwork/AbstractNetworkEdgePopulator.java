/*
 * Turns interactions into the edges of one network type. For each interaction and each configured
 * edge type, it splits the type's name into two node types and gets both end nodes from the query
 * service. The validator for that pair of types then checks both ends. Edges build up across calls
 * in one set until getEdges reads them, and subclasses choose only the network type and the edge
 * types.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.*;

import org.cytoscape.MetScape.data.MetabolicInteraction;
import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.*;
import org.ncibi.metab.network.node.*;

/**
 * Adds each interaction's edges of the given types whose ends are valid. An edge type names its
 * ends' node types; a compound is the reactant as the first end and the product as the second.
 */
abstract class AbstractNetworkEdgePopulator implements NetworkEdgePopulator {
	private final MetabolicQueryService queryService;
	private final NetworkType networkType;
	private final EdgeType[] edgeTypes;
	/**
	 * An edge equal to one already added is not stored again; iteration follows first insertion.
	 */
	private final Set<MetabolicEdge> edges = new LinkedHashSet<MetabolicEdge>();

	AbstractNetworkEdgePopulator(MetabolicQueryService queryService, NetworkType networkType, EdgeType... edgeTypes) {
		this.queryService = queryService;
		this.networkType = networkType;
		this.edgeTypes = edgeTypes;
	}

	@Override
	public void addEdgesFromInteraction(MetabolicInteraction interaction) {
		for (EdgeType edgeType : edgeTypes) {
			// For example, REACTION_ENZYME splits into REACTION and ENZYME; a part that is not a
			// NodeType name makes valueOf throw IllegalArgumentException.
			String[] ends = edgeType.name().split("_");
			NodeType type1 = NodeType.valueOf(ends[0]);
			NodeType type2 = NodeType.valueOf(ends[1]);
			// Only a compound end depends on its position: the first end uses the reactant and the
			// second uses the product. Reaction, enzyme and gene ends take the same interaction
			// field at either end.
			MetabolicNode node1 = node(type1, interaction.getReactantCid(), interaction);
			MetabolicNode node2 = node(type2, interaction.getProductCid(), interaction);
			NodeEdgeValidator validator = NodeEdgeValidatorFactory.createNodeEdgeValidatorForTypes(type1, type2);
			// Both ends must pass; if either fails, only this edge type is skipped for this
			// interaction, and the remaining types are still tried.
			if (validator.isValidNode1(node1) && validator.isValidNode2(node2)) {
				edges.add(new MetabolicEdge(node1, node2, edgeType));
			}
		}
	}

	/**
	 * Returns null without a query when the field this type needs is null. Any type other than
	 * compound, reaction or enzyme is treated as a gene.
	 */
	private MetabolicNode node(NodeType type, String cid, MetabolicInteraction interaction) {
		if (type == NodeType.COMPOUND) {
			return (cid == null) ? null : queryService.retrieveCompoundNode(cid);
		} else if (type == NodeType.REACTION) {
			return (interaction.getRid() == null) ? null : queryService.retrieveReactionNode(interaction.getRid());
		} else if (type == NodeType.ENZYME) {
			return (interaction.getEcnum() == null) ? null : queryService.retrieveEnzymeNode(interaction.getEcnum());
		}
		return (interaction.getGeneid() == null) ? null : queryService.retrieveGeneNode(interaction.getGeneid());
	}

	@Override
	public Set<MetabolicEdge> getEdges() { return edges; }

	@Override
	public NetworkType getNetworkType() { return networkType; }
}
