/*
 * Opens a clicked edge in the shared NodeEdgeDetailPanel. Cytoscape's edge-view menu calls
 * createTaskIterator with the edge view and network view, and the single task passes both models
 * to showDetails. Because isReady returns true, the action is offered for every edge.
 */
package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.ui.NodeEdgeDetailPanel;
import org.cytoscape.model.CyEdge;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.view.model.*;
import org.cytoscape.work.*;

public class GetEdgeInfoTaskFactory implements EdgeViewTaskFactory {
	private final NodeEdgeDetailPanel detailPanel;

	public GetEdgeInfoTaskFactory(NodeEdgeDetailPanel detailPanel) {
		this.detailPanel = detailPanel;
	}

	public TaskIterator createTaskIterator(View<CyEdge> edgeView, CyNetworkView networkView) {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				detailPanel.showDetails(networkView.getModel(), edgeView.getModel());
			}
		});
	}

	public boolean isReady(View<CyEdge> edgeView, CyNetworkView networkView) {
		return true;
	}
}
