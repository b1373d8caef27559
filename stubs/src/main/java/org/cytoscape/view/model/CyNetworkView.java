// Stand-in for the Cytoscape API's CyNetworkView.
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CyNetworkView extends View<CyNetwork> {
  /** The node's view, or null when the node is not in the network. */
  View<CyNode> getNodeView(CyNode node);

  Collection<View<CyNode>> getNodeViews();

  /** The edge's view, or null when the edge is not in the network. */
  View<CyEdge> getEdgeView(CyEdge edge);

  void updateView();
}
