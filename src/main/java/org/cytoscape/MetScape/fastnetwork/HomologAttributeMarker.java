/*
 * Contract for tagging gene nodes with homolog attributes, either across a whole network or over a
 * given collection of nodes.
 */
package org.cytoscape.MetScape.fastnetwork;

import java.util.Collection;

import org.ncibi.metab.network.MetabolicNetwork;
import org.ncibi.metab.network.node.MetabolicNode;

public interface HomologAttributeMarker {
	public void markHomologGeneNodesInNetwork(final MetabolicNetwork network);
	public void markHomologGeneNodes(Collection<MetabolicNode> nodes);
}
