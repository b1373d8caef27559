// Stand-in for the Cytoscape API type org.cytoscape.view.model.CyNetworkViewFactory.
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

/** Makes the view of a network. */
public interface CyNetworkViewFactory {
    CyNetworkView createNetworkView(CyNetwork network);
}
