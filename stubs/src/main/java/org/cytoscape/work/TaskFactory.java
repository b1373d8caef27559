// Stand-in for the Cytoscape API's TaskFactory.
package org.cytoscape.work;

public interface TaskFactory {
	TaskIterator createTaskIterator();
}
