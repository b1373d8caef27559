// Stand-in for the Cytoscape API's DialogTaskManager.
package org.cytoscape.work.swing;

import org.cytoscape.work.TaskIterator;

/** Runs the tasks on a worker thread. */
public interface DialogTaskManager {
	void execute(TaskIterator iterator);
}
