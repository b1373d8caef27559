// Stand-in for the Cytoscape API type org.cytoscape.view.model.CyNetworkViewManager: the views the desktop shows.
package org.cytoscape.view.model;

import java.util.Collection;
import java.util.Set;

import org.cytoscape.model.CyNetwork;

/** The registered views; a view added becomes the current one. */
public interface CyNetworkViewManager {
    void addNetworkView(CyNetworkView view);

    void destroyNetworkView(CyNetworkView view);

    Collection<CyNetworkView> getNetworkViews(CyNetwork network);

    Set<CyNetworkView> getNetworkViewSet();

    boolean viewExists(CyNetwork network);
}
