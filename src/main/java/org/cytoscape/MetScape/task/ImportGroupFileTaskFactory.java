package org.cytoscape.MetScape.task;

import java.io.File;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.MetScape.utils.DataFile;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Imports a group file (compound, group) into the group data store, then maps its compounds to
 * cids.
 */
public class ImportGroupFileTaskFactory implements TaskFactory {

    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    public TaskIterator createTaskIterator() {
        final File file = this.file;
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) throws Exception {
                taskMonitor.setTitle("Importing " + file.getName());
                DataFile dataFile = new DataFile(file);
                GroupData data = new GroupData(file.getName(), dataFile.getColumn(0), dataFile.getColumn(1));
                List<GroupData> store = MetScapeApp.getAppData().getGroupDataStore();
                // a file imported again replaces its earlier data
                store.removeIf(old -> old.getName().equals(data.getName()));
                store.add(data);

                GetCompoundMappingsTaskFactory mappings = new GetCompoundMappingsTaskFactory();
                mappings.setIds(data.getNameOrId());
                mappings.setMapping(data.getMapping());
                insertTasksAfterCurrentTask(mappings.createTaskIterator());
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
