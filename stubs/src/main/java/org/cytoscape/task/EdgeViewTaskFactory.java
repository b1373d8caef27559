// Stand-in for the Cytoscape API's EdgeViewTaskFactory.
package org.cytoscape.task;

import org.cytoscape.model.CyEdge;
import org.cytoscape.view.model.*;
import org.cytoscape.work.TaskIterator;

public interface EdgeViewTaskFactory {
	TaskIterator createTaskIterator(View<CyEdge> edgeView, CyNetworkView networkView);

	boolean isReady(View<CyEdge> edgeView, CyNetworkView networkView);
}
