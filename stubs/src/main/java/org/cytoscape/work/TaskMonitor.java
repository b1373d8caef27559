// Stand-in for the Cytoscape API type org.cytoscape.work.TaskMonitor: a running task's reports.
package org.cytoscape.work;

/** Where a task reports its title, progress (0 to 1) and status. */
public interface TaskMonitor {
    void setTitle(String title);

    void setProgress(double progress);

    void setStatusMessage(String statusMessage);
}
