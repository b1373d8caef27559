// Stand-in for the Cytoscape API's NodeViewTaskFactory.
package org.cytoscape.task;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.*;
import org.cytoscape.work.TaskIterator;

public interface NodeViewTaskFactory {
	TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView);

	boolean isReady(View<CyNode> nodeView, CyNetworkView networkView);
}
