// Stand-in for the Cytoscape API's NewNetworkSelectedNodesOnlyTaskFactory.
package org.cytoscape.task.create;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

public interface NewNetworkSelectedNodesOnlyTaskFactory {
	TaskIterator createTaskIterator(CyNetwork network);
}
