// Stand-in for the Cytoscape API's CyRootNetworkManager.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

public interface CyRootNetworkManager {
	CyRootNetwork getRootNetwork(CyNetwork network);
}
