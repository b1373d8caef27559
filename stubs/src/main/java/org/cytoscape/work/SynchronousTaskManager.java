// Stand-in for the Cytoscape API type org.cytoscape.work.SynchronousTaskManager: runs tasks on the calling thread.
package org.cytoscape.work;

import java.util.Map;

/** Runs the tasks before execute returns. */
public interface SynchronousTaskManager<T> extends TaskManager<T, Map<String, Object>> {
}
