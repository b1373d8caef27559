// Stand-in for the Cytoscape API type org.cytoscape.task.EdgeViewTaskFactory: tasks that work on an edge of a view.
package org.cytoscape.task;

import org.cytoscape.model.CyEdge;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

/** Makes the tasks that work on an edge of a view. */
public interface EdgeViewTaskFactory {
    TaskIterator createTaskIterator(View<CyEdge> edgeView, CyNetworkView networkView);

    boolean isReady(View<CyEdge> edgeView, CyNetworkView networkView);
}
