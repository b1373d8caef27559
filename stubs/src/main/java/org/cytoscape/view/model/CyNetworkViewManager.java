// Stand-in for the Cytoscape API's CyNetworkViewManager.
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewManager {
	void addNetworkView(CyNetworkView view);

	Collection<CyNetworkView> getNetworkViews(CyNetwork network);
}
