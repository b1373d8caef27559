// Stand-in for the Cytoscape API type org.cytoscape.model.subnetwork.CyRootNetworkManager.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyNetwork;

/** Finds the root network of a network. */
public interface CyRootNetworkManager {
    CyRootNetwork getRootNetwork(CyNetwork network);
}
