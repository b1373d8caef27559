// Stand-in for the Cytoscape API type org.cytoscape.work.TaskIterator: the tasks to run, in order.
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** A list of tasks that can grow while it runs. */
public final class TaskIterator implements Iterator<Task> {
    private final List<Task> tasks = new ArrayList<>();
    private int next;

    public TaskIterator(Task... initialTasks) {
        for (Task task : initialTasks) {
            append(task);
        }
    }

    public void append(Task task) {
        tasks.add(own(task));
    }

    public void append(TaskIterator more) {
        while (more.hasNext()) {
            append(more.next());
        }
    }

    /** Puts the new tasks right after the reference task, which must be in this iterator. */
    public void insertTasksAfter(Task referenceTask, Task... newTasks) {
        int at = tasks.indexOf(referenceTask);
        if (at < 0) {
            throw new IllegalStateException("The reference task is not in this iterator");
        }
        for (Task task : newTasks) {
            tasks.add(++at, own(task));
        }
    }

    public void insertTasksAfter(Task referenceTask, TaskIterator newTasks) {
        List<Task> more = new ArrayList<>();
        while (newTasks.hasNext()) {
            more.add(newTasks.next());
        }
        insertTasksAfter(referenceTask, more.toArray(new Task[0]));
    }

    public int getNumTasks() {
        return tasks.size();
    }

    public boolean hasNext() {
        return next < tasks.size();
    }

    public Task next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return tasks.get(next++);
    }

    private Task own(Task task) {
        if (task instanceof AbstractTask) {
            ((AbstractTask) task).setTaskIterator(this);
        }
        return task;
    }
}
