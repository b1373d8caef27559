// Stand-in for the Cytoscape API's SynchronousTaskManager.
package org.cytoscape.work;

/** Runs the tasks before execute returns. */
public interface SynchronousTaskManager<T> {
	void execute(TaskIterator iterator);
}
