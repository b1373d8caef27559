// Stand-in for the Cytoscape API's TaskIterator.
package org.cytoscape.work;

import java.util.*;
import java.util.List;

public final class TaskIterator implements Iterator<Task> {
	private final List<Task> tasks = new ArrayList<>();
	private int next;

	public TaskIterator(Task... initialTasks) {
		for (Task task : initialTasks) {
			append(task);
		}
	}

	public void append(Task task) {
		insert(tasks.size(), task);
	}

	public void insertTasksAfter(Task referenceTask, TaskIterator newTasks) {
		// An unknown reference task puts the new tasks first; Cytoscape's TaskIterator throws
		// IllegalStateException instead.
		int at = tasks.indexOf(referenceTask);
		while (newTasks.hasNext()) {
			insert(++at, newTasks.next());
		}
	}

	public boolean hasNext() {
		return next < tasks.size();
	}

	public Task next() {
		return tasks.get(next++);
	}

	private void insert(int at, Task task) {
		if (task instanceof AbstractTask) {
			((AbstractTask) task).taskIterator = this;
		}
		tasks.add(at, task);
	}
}
