package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;

class NodeValidators {

	/**
	 * Holds static helpers only, so it has no instances.
	 */
	private NodeValidators() {
	}

	/**
	 * Checks to make sure the given node is not null, and is of type given
	 */
	public static boolean isValidNodeOfType(final MetabolicNode node,
			final NodeType type) {
		return (node != null) && node.isType(type);
	}
}
