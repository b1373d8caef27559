package org.cytoscape.MetScape.task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.utils.DataFile;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.ncibi.commons.collections.ListUtilities;

/**
 * Imports a concept file (concept name, p-value, comma-separated gene ids) into the concept data
 * store.
 */
public class ImportConceptFileTaskFactory implements TaskFactory {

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
                List<String> names = dataFile.getColumn(0);
                List<String> geneIdLists = dataFile.getColumn(2);
                List<Double> pValues = new ArrayList<Double>();
                List<List<Integer>> geneIds = new ArrayList<List<Integer>>();
                for(int row = 0; row < names.size(); row++) {
                    pValues.add(dataFile.getNumber(row, 1));
                    try {
                        geneIds.add(ListUtilities.csv2IntegersList(geneIdLists.get(row)));
                    } catch(NumberFormatException e) {
                        throw dataFile.error(row, "\"" + geneIdLists.get(row) + "\" is not a list of gene ids");
                    }
                }
                ConceptData data = new ConceptData(file.getName(), names, pValues, geneIds);
                List<ConceptData> store = MetScapeApp.getAppData().getConceptDataStore();
                // a file imported again replaces its earlier data
                store.removeIf(old -> old.getName().equals(data.getName()));
                store.add(data);
                taskMonitor.setStatusMessage(names.size() + " concepts imported");
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
