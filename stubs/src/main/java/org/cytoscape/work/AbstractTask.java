// Stand-in for the Cytoscape API's AbstractTask.
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled;
	TaskIterator taskIterator;

	public void cancel() {
		cancelled = true;
	}

	protected final void insertTasksAfterCurrentTask(TaskIterator newTasks) {
		taskIterator.insertTasksAfter(this, newTasks);
	}
}
