// Stand-in for the Cytoscape API type org.cytoscape.task.NetworkTaskFactory: tasks that work on a network.
package org.cytoscape.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

/** Makes the tasks that work on a network. */
public interface NetworkTaskFactory {
    TaskIterator createTaskIterator(CyNetwork network);

    boolean isReady(CyNetwork network);
}
