// Stand-in for the Cytoscape API's CyNetworkManager.
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
	void addNetwork(CyNetwork network);

	Set<CyNetwork> getNetworkSet();
}
