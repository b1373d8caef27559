/*
 * Builds GroupData from the first two columns and stores it. The name-or-id list then goes through
 * the same compound mapping as a compound file.
 */
package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.work.TaskIterator;

public class ImportGroupFileTaskFactory extends ImportFileTaskFactory {
	protected TaskIterator importFile(DataFile file) {
		GroupData data = new GroupData(file.getName(), file.getColumn(0), file.getColumn(1));
		addToStore(MetScapeApp.getAppData().getGroupDataStore(), data);
		GetCompoundMappingsTaskFactory mappings = new GetCompoundMappingsTaskFactory();
		mappings.setIds(data.getNameOrId());
		mappings.setMapping(data.getMapping());
		return mappings.createTaskIterator();
	}
}
