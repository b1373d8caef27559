package org.cytoscape.MetScape.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.utils.DataFile;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Imports a correlation file (source, target, then numeric columns) into the correlation data
 * store, with each column's values also sorted.
 */
public class ImportCorrelationFileTaskFactory implements TaskFactory {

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
                List<String> columns = header.subList(Math.min(2, header.size()), header.size());
                List<List<Double>> values = dataFile.getNumbers(2);
                List<List<Double>> sortedData = new ArrayList<List<Double>>();
                for(int column = 0; column < columns.size(); column++) {
                    List<Double> sorted = new ArrayList<Double>();
                    for(List<Double> row : values) {
                        sorted.add(row.get(column));
                    }
                    Collections.sort(sorted);
                    sortedData.add(sorted);
                }
                CorrelationData data = new CorrelationData(file.getName(), columns.toArray(new String[0]),
                        dataFile.getColumn(0), dataFile.getColumn(1), values, sortedData);
                List<CorrelationData> store = MetScapeApp.getAppData().getCorrelationDataStore();
                // a file imported again replaces its earlier data
                store.removeIf(old -> old.getName().equals(data.getName()));
                store.add(data);
                taskMonitor.setStatusMessage(values.size() + " correlations imported");
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
