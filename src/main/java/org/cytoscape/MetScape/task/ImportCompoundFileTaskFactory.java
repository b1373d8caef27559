/*
 * Reads column 0 as compound ids and columns 1 onward as numbered data columns, then stores the
 * result. It returns a compound-mapping task that the base class runs right after the import,
 * filling the data's mapping.
 */
package org.cytoscape.MetScape.task;

import java.io.IOException;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.work.TaskIterator;

public class ImportCompoundFileTaskFactory extends ImportFileTaskFactory {
	protected TaskIterator importFile(DataFile file) throws IOException {
		CompoundData data = new CompoundData(file.getName(), file.getHeader(1), file.getColumn(0),
				file.getNumbers(1));
		addToStore(MetScapeApp.getAppData().getCompoundDataStore(), data);
		GetCompoundMappingsTaskFactory mappings = new GetCompoundMappingsTaskFactory();
		mappings.setIds(data.getIds());
		mappings.setMapping(data.getMapping());
		return mappings.createTaskIterator();
	}
}
