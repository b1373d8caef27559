// Stand-in for the Cytoscape API type org.cytoscape.work.TaskManager: runs tasks.
package org.cytoscape.work;

/** Runs the tasks of an iterator in order; an exception stops the rest. */
public interface TaskManager<T, C> {
    void execute(TaskIterator iterator);
}
