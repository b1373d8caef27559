// Stand-in for org.ncibi's MetabolicEdge.
package org.ncibi.metab.network.edge;

import java.util.Objects;

import org.ncibi.metab.network.node.MetabolicNode;

public class MetabolicEdge {
	private final MetabolicNode node1;
	private final MetabolicNode node2;
	private final EdgeType type;

	public MetabolicEdge(MetabolicNode node1, MetabolicNode node2, EdgeType type) {
		this.node1 = node1;
		this.node2 = node2;
		this.type = type;
	}

	public MetabolicNode getNode1() { return node1; }
	public MetabolicNode getNode2() { return node2; }
	public EdgeType getType() { return type; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MetabolicEdge)) {
			return false;
		}
		MetabolicEdge e = (MetabolicEdge) o;
		return node1.equals(e.node1) && node2.equals(e.node2) && type == e.type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(node1, node2, type);
	}
}
