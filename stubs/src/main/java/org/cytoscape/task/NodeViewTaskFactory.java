// Stand-in for the Cytoscape API type org.cytoscape.task.NodeViewTaskFactory: tasks that work on a node of a view.
package org.cytoscape.task;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

/** Makes the tasks that work on a node of a view. */
public interface NodeViewTaskFactory {
    TaskIterator createTaskIterator(View<CyNode> nodeView, CyNetworkView networkView);

    boolean isReady(View<CyNode> nodeView, CyNetworkView networkView);
}
