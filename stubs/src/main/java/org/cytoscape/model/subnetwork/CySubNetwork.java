// Stand-in for the Cytoscape API's CySubNetwork.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/** A network whose nodes and edges belong to its root network. */
public interface CySubNetwork extends CyNetwork {
  CyRootNetwork getRootNetwork();

  /** Adds a node of the root network; false when it is here already. */
  boolean addNode(CyNode node);

  /** Adds an edge of the root network and its missing nodes; false when it is here already. */
  boolean addEdge(CyEdge edge);
}
