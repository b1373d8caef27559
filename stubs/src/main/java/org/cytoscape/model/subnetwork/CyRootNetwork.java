// Stand-in for the Cytoscape API type org.cytoscape.model.subnetwork.CyRootNetwork: the root of a family of networks.
package org.cytoscape.model.subnetwork;

import java.util.List;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyTable;

/** Holds every node and edge of its subnetworks and the tables they share. */
public interface CyRootNetwork extends CyNetwork {
    CySubNetwork addSubNetwork();

    void removeSubNetwork(CySubNetwork subNetwork);

    List<CySubNetwork> getSubNetworkList();

    CyTable getSharedNodeTable();

    CyTable getSharedEdgeTable();
}
