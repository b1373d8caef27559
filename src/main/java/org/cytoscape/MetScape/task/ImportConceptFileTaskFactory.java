/*
 * Reads one concept per row: column 0 is the name, column 1 the p-value, and column 2 a
 * comma-separated list of gene ids. It stores a ConceptData and returns null, so no task follows
 * the import.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.work.TaskIterator;
import org.ncibi.commons.collections.ListUtilities;

public class ImportConceptFileTaskFactory extends ImportFileTaskFactory {
	protected TaskIterator importFile(DataFile file) throws IOException {
		List<String> names = file.getColumn(0);
		List<String> geneIdLists = file.getColumn(2);
		List<Double> pValues = new ArrayList<Double>();
		List<List<Integer>> geneIds = new ArrayList<List<Integer>>();
		for(int row = 0; row < names.size(); row++) {
			pValues.add(file.getNumber(row, 1));
			try {
				geneIds.add(ListUtilities.csv2IntegersList(geneIdLists.get(row)));
			} catch(NumberFormatException e) {
				// The error reports the file line the row came from, not the row's index.
				throw file.error(row, "\"" + geneIdLists.get(row) + "\" is not a list of gene ids");
			}
		}
		addToStore(MetScapeApp.getAppData().getConceptDataStore(),
				new ConceptData(file.getName(), names, pValues, geneIds));
		return null;
	}
}
