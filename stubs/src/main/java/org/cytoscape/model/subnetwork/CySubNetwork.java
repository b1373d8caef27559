// Stand-in for the Cytoscape API's CySubNetwork.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.*;

public interface CySubNetwork extends CyNetwork {
	CyRootNetwork getRootNetwork();

	boolean addNode(CyNode node);

	boolean addEdge(CyEdge edge);
}
