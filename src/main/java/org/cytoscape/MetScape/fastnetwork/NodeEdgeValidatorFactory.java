/*
 * Builds a NodeEdgeValidator that accepts the first node only if it is non-null and of type1, and
 * the second only if it is non-null and of type2. Both tests are passed to NodeValidators.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.node.MetabolicNode;
import org.ncibi.metab.network.node.NodeType;

class NodeEdgeValidatorFactory {

	private NodeEdgeValidatorFactory() {
	}

	public static NodeEdgeValidator createNodeEdgeValidatorForTypes(
			final NodeType type1, final NodeType type2) {
		return new NodeEdgeValidator() {

			@Override
			public boolean isValidNode1(MetabolicNode node) {
				return NodeValidators.isValidNodeOfType(node, type1);
			}

			@Override
			public boolean isValidNode2(MetabolicNode node) {
				return NodeValidators.isValidNodeOfType(node, type2);
			}

		};
	}

}
