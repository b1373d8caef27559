/*
 * Reads the first two columns as text and the rest as numeric columns, and also stores each
 * numeric column as its own ascending list.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;
import java.util.*;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.work.TaskIterator;

public class ImportCorrelationFileTaskFactory extends ImportFileTaskFactory {
	protected TaskIterator importFile(DataFile file) throws IOException {
		List<String> columns = file.getHeader(2);
		List<List<Double>> values = file.getNumbers(2);
		List<List<Double>> sortedData = new ArrayList<List<Double>>();
		for(int column = 0; column < columns.size(); column++) {
			List<Double> sorted = new ArrayList<Double>();
			for(List<Double> row : values) {
				// Each row supplies one value for the current column. Example: column values 0.3,
				// -0.8, 0.1 are stored as [-0.8, 0.1, 0.3].
				sorted.add(row.get(column));
			}
			Collections.sort(sorted);
			sortedData.add(sorted);
		}
		addToStore(MetScapeApp.getAppData().getCorrelationDataStore(), new CorrelationData(file.getName(),
				columns.toArray(new String[0]), file.getColumn(0), file.getColumn(1), values, sortedData));
		return null;
	}
}
