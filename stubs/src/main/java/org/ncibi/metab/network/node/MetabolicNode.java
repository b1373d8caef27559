// Stand-in for org.ncibi's MetabolicNode.
package org.ncibi.metab.network.node;

import java.util.*;

public class MetabolicNode {
	private final String id;
	private final NodeType type;
	private final Map<Enum<?>, String> attributes = new LinkedHashMap<>();

	public MetabolicNode(String id, NodeType type) {
		this.id = id;
		this.type = type;
	}

	public String getId() { return id; }
	public NodeType getType() { return type; }

	public boolean isType(NodeType type) {
		return this.type == type;
	}

	public void addAttribute(Enum<?> attribute, String value) {
		attributes.put(attribute, value);
	}

	public String getAttribute(Enum<?> attribute) {
		return attributes.get(attribute);
	}

	public Map<Enum<?>, String> getAttributes() { return attributes; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MetabolicNode)) {
			return false;
		}
		MetabolicNode n = (MetabolicNode) o;
		return id.equals(n.id) && type == n.type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, type);
	}
}
