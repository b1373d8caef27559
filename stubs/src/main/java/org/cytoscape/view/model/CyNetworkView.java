// Stand-in for the Cytoscape API's CyNetworkView.
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.*;

public interface CyNetworkView extends View<CyNetwork> {
	View<CyNode> getNodeView(CyNode node);

	Collection<View<CyNode>> getNodeViews();

	View<CyEdge> getEdgeView(CyEdge edge);

	void updateView();
}
