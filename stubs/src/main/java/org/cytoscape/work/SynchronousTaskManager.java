// Stand-in for the Cytoscape API's SynchronousTaskManager.
package org.cytoscape.work;

public interface SynchronousTaskManager<T> {
	void execute(TaskIterator iterator);
}
