// Stand-in for the Cytoscape API type org.cytoscape.application.CyApplicationManager: the current network and view.
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

/** Keeps the network and the view the user works on. */
public interface CyApplicationManager {
    CyNetwork getCurrentNetwork();

    void setCurrentNetwork(CyNetwork network);

    CyNetworkView getCurrentNetworkView();

    void setCurrentNetworkView(CyNetworkView view);
}
