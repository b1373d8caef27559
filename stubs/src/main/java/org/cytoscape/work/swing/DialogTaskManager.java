// Stand-in for the Cytoscape API's DialogTaskManager.
package org.cytoscape.work.swing;

import org.cytoscape.work.TaskIterator;

public interface DialogTaskManager {
	void execute(TaskIterator iterator);
}
