// PLACEHOLDER: replaced whole by the class's owner.
package org.cytoscape.MetScape.task;

import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;

public class CollapseNetworkTaskFactory implements TaskFactory {
    public TaskIterator createTaskIterator() {
        return new TaskIterator();
    }

    public boolean isReady() {
        return true;
    }
}
