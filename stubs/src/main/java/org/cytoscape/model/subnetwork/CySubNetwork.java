// Stand-in for the Cytoscape API's CySubNetwork.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.*;

/** A network whose nodes and edges belong to its root network. */
public interface CySubNetwork extends CyNetwork {
	CyRootNetwork getRootNetwork();

	boolean addNode(CyNode node);

	boolean addEdge(CyEdge edge);
}
