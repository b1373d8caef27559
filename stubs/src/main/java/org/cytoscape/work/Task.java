// Stand-in for the Cytoscape API type org.cytoscape.work.Task: a unit of work that a task manager runs.
package org.cytoscape.work;

/** A unit of work, reporting through its monitor. */
public interface Task {
    void run(TaskMonitor taskMonitor) throws Exception;

    void cancel();
}
