// Stand-in for the Cytoscape API's CyApplicationManager.
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

/**
 * Unlike Cytoscape's, covers only the current network and view.
 */
public interface CyApplicationManager {
	CyNetwork getCurrentNetwork();

	void setCurrentNetwork(CyNetwork network);

	CyNetworkView getCurrentNetworkView();

	void setCurrentNetworkView(CyNetworkView view);
}
