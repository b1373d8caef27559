package org.cytoscape.MetScape.task;

import java.util.List;
import java.util.*;

import org.cytoscape.MetScape.data.*;
import org.cytoscape.work.*;

/**
 * Maps gene ids into the given mapping: an id maps when it is a gene id of the organism (taxid),
 * else when it is one of the organism's symbols (ignoring case); else it is missing.
 */
public class GetGeneMappingsTaskFactory implements TaskFactory {
	private List<String> ids;
	private int taxid;
	private GeneMapping mapping;

	public void setIds(List<String> ids) { this.ids = ids; }
	public void setTaxid(int taxid) { this.taxid = taxid; }
	public void setMapping(GeneMapping mapping) { this.mapping = mapping; }

	public TaskIterator createTaskIterator() {
		final List<String> ids = this.ids;
		final int taxid = this.taxid;
		final GeneMapping mapping = this.mapping;
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				taskMonitor.setTitle("Mapping genes");
				Map<String, Integer> geneids = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
				for(GeneTableData gene : GetCompoundMappingsTaskFactory.readTables().getGeneIdToGeneData().values()) {
					if(gene.getTaxid() == taxid) {
						geneids.put(gene.getGeneid().toString(), gene.getGeneid());
						geneids.putIfAbsent(gene.getSymbol(), gene.getGeneid());
					}
				}
				taskMonitor.setStatusMessage(GetCompoundMappingsTaskFactory.map(ids, geneids::get,
						mapping.getIdToGeneid(), mapping.getMissingGenes(), "genes"));
			}
		});
	}
}
