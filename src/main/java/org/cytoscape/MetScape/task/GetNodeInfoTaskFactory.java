/*
 * Opens a clicked node in the shared NodeEdgeDetailPanel. Cytoscape's node-view menu calls
 * createTaskIterator with the node view and network view, and the single task passes both models
 * to showDetails. Because isReady returns true, the action is offered for every node.
 */
package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.ui.NodeEdgeDetailPanel;
import org.cytoscape.model.CyNode;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.view.model.*;
import org.cytoscape.work.*;

public class GetNodeInfoTaskFactory implements NodeViewTaskFactory {
	private final NodeEdgeDetailPanel detailPanel;

	public GetNodeInfoTaskFactory(NodeEdgeDetailPanel detailPanel) {
		this.detailPanel = detailPanel;
	}

	public TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView) {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				detailPanel.showDetails(networkView.getModel(), nodeView.getModel());
			}
		});
	}

	public boolean isReady(View<CyNode> nodeView, CyNetworkView networkView) {
		return true;
	}
}
