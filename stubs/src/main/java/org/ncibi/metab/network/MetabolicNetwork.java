// Stand-in for org.ncibi's MetabolicNetwork.
package org.ncibi.metab.network;

import java.util.*;

import org.ncibi.metab.network.edge.MetabolicEdge;
import org.ncibi.metab.network.node.MetabolicNode;

public class MetabolicNetwork {
	private final Set<MetabolicEdge> edges;
	private final Set<MetabolicNode> nodes = new LinkedHashSet<>();
	private final NetworkType networkType;

	public MetabolicNetwork(Set<MetabolicEdge> edges, NetworkType networkType) {
		this.edges = edges;
		this.networkType = networkType;
		for (MetabolicEdge edge : edges) {
			nodes.add(edge.getNode1());
			nodes.add(edge.getNode2());
		}
	}

	public Set<MetabolicEdge> getEdges() { return edges; }
	public Set<MetabolicNode> getNodes() { return nodes; }
	public NetworkType getNetworkType() { return networkType; }
}
