// Stand-in for the org.ncibi metabolic network library's MetabolicEdge: two nodes and an edge type.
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

	public MetabolicNode getNode1() {
		return node1;
	}

	public MetabolicNode getNode2() {
		return node2;
	}

	public EdgeType getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MetabolicEdge)) {
			return false;
		}
		MetabolicEdge e = (MetabolicEdge) o;
		return Objects.equals(node1, e.node1) && Objects.equals(node2, e.node2) && type == e.type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(node1, node2, type);
	}

	@Override
	public String toString() {
		return node1 + " -" + type + "- " + node2;
	}
}
