package org.cytoscape.MetScape.task;

import java.io.File;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.utils.DataFile;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Imports a gene file (gene id or symbol, then numeric columns) into the gene data store, then
 * maps its ids to the gene ids of the organism (taxid).
 */
public class ImportGeneFileTaskFactory implements TaskFactory {

    private File file;
    private int taxid;

    public void setFile(File file) {
        this.file = file;
    }

    public void setTaxid(int taxid) {
        this.taxid = taxid;
    }

    public TaskIterator createTaskIterator() {
        final File file = this.file;
        final int taxid = this.taxid;
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) throws Exception {
                taskMonitor.setTitle("Importing " + file.getName());
                DataFile dataFile = new DataFile(file);
                List<String> header = dataFile.getHeader();
                GeneData data = new GeneData(file.getName(), header.subList(1, header.size()),
                        dataFile.getColumn(0), dataFile.getNumbers(1));
                List<GeneData> store = MetScapeApp.getAppData().getGeneDataStore();
                // a file imported again replaces its earlier data
                store.removeIf(old -> old.getName().equals(data.getName()));
                store.add(data);

                GetGeneMappingsTaskFactory mappings = new GetGeneMappingsTaskFactory();
                mappings.setIds(data.getIds());
                mappings.setTaxid(taxid);
                mappings.setMapping(data.getMapping());
                insertTasksAfterCurrentTask(mappings.createTaskIterator());
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
