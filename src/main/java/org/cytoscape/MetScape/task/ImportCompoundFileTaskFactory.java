package org.cytoscape.MetScape.task;

import java.io.File;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.utils.DataFile;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Imports a compound file (compound id, then numeric columns) into the compound data store, then
 * maps its ids to cids.
 */
public class ImportCompoundFileTaskFactory implements TaskFactory {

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
                List<String> header = dataFile.getHeader();
                CompoundData data = new CompoundData(file.getName(), header.subList(1, header.size()),
                        dataFile.getColumn(0), dataFile.getNumbers(1));
                List<CompoundData> store = MetScapeApp.getAppData().getCompoundDataStore();
                // a file imported again replaces its earlier data
                store.removeIf(old -> old.getName().equals(data.getName()));
                store.add(data);

                GetCompoundMappingsTaskFactory mappings = new GetCompoundMappingsTaskFactory();
                mappings.setIds(data.getIds());
                mappings.setMapping(data.getMapping());
                insertTasksAfterCurrentTask(mappings.createTaskIterator());
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
