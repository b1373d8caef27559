/*
 * Tests whether the two end nodes of an edge are acceptable, with one test for each end.
 */
package org.cytoscape.MetScape.fastnetwork;

import org.ncibi.metab.network.node.MetabolicNode;

interface NodeEdgeValidator {
	public boolean isValidNode1(MetabolicNode node);
	public boolean isValidNode2(MetabolicNode node);
}
