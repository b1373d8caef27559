// Stand-in for the Cytoscape API type org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory.
package org.cytoscape.task.create;

import org.cytoscape.task.NetworkTaskFactory;

/** Makes a task that builds a new network of a network's selected nodes and the edges between them. */
public interface NewNetworkSelectedNodesOnlyTaskFactory extends NetworkTaskFactory {
}
