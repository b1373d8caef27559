package org.cytoscape.MetScape.fastnetwork;

import java.util.LinkedHashSet;
import java.util.Set;

import org.ncibi.metab.network.NetworkType;
import org.ncibi.metab.network.edge.EdgeType;
import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;

/**
 * The common part of the edge populators: nodes come from the query service (null for a missing
 * id), and an edge is added only when both of its ends are valid.
 */
abstract class AbstractNetworkEdgePopulator implements NetworkEdgePopulator {
	private final MetabolicQueryService queryService;
	private final NetworkType networkType;
	private final Set<MetabolicEdge> edges = new LinkedHashSet<MetabolicEdge>();

	protected AbstractNetworkEdgePopulator(MetabolicQueryService queryService,
			NetworkType networkType) {
		this.queryService = queryService;
		this.networkType = networkType;
	}

	@Override
	public Set<MetabolicEdge> getEdges() {
		return edges;
	}

	@Override
	public NetworkType getNetworkType() {
		return networkType;
	}

	/**
	 * Adds the edge when both ends are valid for the edge type, whose name joins the node types of
	 * its two ends (COMPOUND_REACTION joins a compound to a reaction).
	 */
	protected void addEdge(MetabolicNode node1, MetabolicNode node2, EdgeType type) {
		String[] ends = type.name().split("_");
		NodeEdgeValidator validator = NodeEdgeValidatorFactory.createNodeEdgeValidatorForTypes(
				NodeType.valueOf(ends[0]), NodeType.valueOf(ends[1]));
		if (validator.isValidNode1(node1) && validator.isValidNode2(node2)) {
			edges.add(new MetabolicEdge(node1, node2, type));
		}
	}

	protected MetabolicNode compound(String cid) {
		return (cid == null) ? null : queryService.retrieveCompoundNode(cid);
	}

	protected MetabolicNode reaction(String rid) {
		return (rid == null) ? null : queryService.retrieveReactionNode(rid);
	}

	protected MetabolicNode enzyme(String ecnum) {
		return (ecnum == null) ? null : queryService.retrieveEnzymeNode(ecnum);
	}

	protected MetabolicNode gene(Integer geneid) {
		return (geneid == null) ? null : queryService.retrieveGeneNode(geneid);
	}
}
