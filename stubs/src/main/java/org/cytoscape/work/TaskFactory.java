// Stand-in for the Cytoscape API type org.cytoscape.work.TaskFactory.
package org.cytoscape.work;

/** Makes tasks. */
public interface TaskFactory {
    TaskIterator createTaskIterator();

    boolean isReady();
}
