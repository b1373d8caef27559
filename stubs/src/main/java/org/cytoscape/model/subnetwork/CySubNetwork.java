// Stand-in for the Cytoscape API type org.cytoscape.model.subnetwork.CySubNetwork: a network of a root network's
// family.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/** A network whose nodes and edges belong to its root network, so several subnetworks can share them. */
public interface CySubNetwork extends CyNetwork {
    CyRootNetwork getRootNetwork();

    /** Adds a node of the root network; false when it is here already. */
    boolean addNode(CyNode node);

    /** Adds an edge of the root network, and its nodes when missing; false when it is here already. */
    boolean addEdge(CyEdge edge);
}
