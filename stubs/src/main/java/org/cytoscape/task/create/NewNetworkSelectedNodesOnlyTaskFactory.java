// Stand-in for the Cytoscape API's NewNetworkSelectedNodesOnlyTaskFactory.
package org.cytoscape.task.create;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

public interface NewNetworkSelectedNodesOnlyTaskFactory {
  /** A new network of the selected nodes and the edges between them. */
  TaskIterator createTaskIterator(CyNetwork network);
}
