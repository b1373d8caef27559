// Stand-in for the Cytoscape API type org.cytoscape.model.CyNetworkManager: the networks the desktop shows.
package org.cytoscape.model;

import java.util.Set;

/** The registered networks. */
public interface CyNetworkManager {
    void addNetwork(CyNetwork network);

    void destroyNetwork(CyNetwork network);

    Set<CyNetwork> getNetworkSet();

    CyNetwork getNetwork(long suid);

    boolean networkExists(long suid);
}
