// Stand-in for the Cytoscape API type org.cytoscape.work.AbstractTask: the base of tasks.
package org.cytoscape.work;

/** A task that can add tasks to run right after itself. */
public abstract class AbstractTask implements Task {
    protected volatile boolean cancelled = false;
    private TaskIterator taskIterator;

    public void cancel() {
        cancelled = true;
    }

    /** The iterator this task belongs to, or null. */
    public final TaskIterator getTaskIterator() {
        return taskIterator;
    }

    final void setTaskIterator(TaskIterator taskIterator) {
        this.taskIterator = taskIterator;
    }

    protected final void insertTasksAfterCurrentTask(Task... newTasks) {
        taskIterator.insertTasksAfter(this, newTasks);
    }

    protected final void insertTasksAfterCurrentTask(TaskIterator newTasks) {
        taskIterator.insertTasksAfter(this, newTasks);
    }
}
