// Stand-in for the org.ncibi metabolic network library's MetabolicNetwork: a typed set of edges and their nodes.
package org.ncibi.metab.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;

public class MetabolicNetwork {
	private final Set<MetabolicEdge> edges;
	private final Set<MetabolicNode> nodes;
	private final NetworkType networkType;

	/**
	 * Keeps the edges in their iteration order. Equal nodes are merged into one instance (the first
	 * met), shared by every edge, so an attribute added to a node of getNodes() is seen from all
	 * its edges.
	 */
	public MetabolicNetwork(Set<MetabolicEdge> edges, NetworkType networkType) {
		Map<MetabolicNode, MetabolicNode> nodes = new LinkedHashMap<MetabolicNode, MetabolicNode>();
		Set<MetabolicEdge> shared = new LinkedHashSet<MetabolicEdge>();
		for (MetabolicEdge edge : edges) {
			MetabolicNode node1 = nodes.computeIfAbsent(edge.getNode1(), n -> n);
			MetabolicNode node2 = nodes.computeIfAbsent(edge.getNode2(), n -> n);
			shared.add(new MetabolicEdge(node1, node2, edge.getType()));
		}
		this.edges = Collections.unmodifiableSet(shared);
		this.nodes = Collections.unmodifiableSet(nodes.keySet());
		this.networkType = networkType;
	}

	public Set<MetabolicEdge> getEdges() {
		return edges;
	}

	/** The edges' nodes, each once, in the order the edges first name them. */
	public Set<MetabolicNode> getNodes() {
		return nodes;
	}

	public NetworkType getNetworkType() {
		return networkType;
	}
}
