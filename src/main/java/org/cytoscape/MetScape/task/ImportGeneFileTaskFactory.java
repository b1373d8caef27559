/*
 * Imports a gene file the same way as a compound file. It then returns a gene-mapping task that
 * uses the taxid set beforehand, so the ids are matched against that organism.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.work.TaskIterator;

public class ImportGeneFileTaskFactory extends ImportFileTaskFactory {
	private int taxid;

	/**
	 * Must be called before createTaskIterator, because importFile passes the current value to the
	 * mapping task.
	 */
	public void setTaxid(int taxid) { this.taxid = taxid; }

	protected TaskIterator importFile(DataFile file) throws IOException {
		GeneData data = new GeneData(file.getName(), file.getHeader(1), file.getColumn(0), file.getNumbers(1));
		addToStore(MetScapeApp.getAppData().getGeneDataStore(), data);
		GetGeneMappingsTaskFactory mappings = new GetGeneMappingsTaskFactory();
		mappings.setIds(data.getIds());
		mappings.setTaxid(taxid);
		mappings.setMapping(data.getMapping());
		return mappings.createTaskIterator();
	}
}
