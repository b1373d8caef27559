package org.cytoscape.MetScape.task;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GeneMapping;
import org.cytoscape.MetScape.data.GeneTableData;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Maps gene ids or symbols to the gene ids of one organism (taxid), filling the given mapping: an
 * id maps when it is a gene id of the organism, else when it is one of its symbols (ignoring case);
 * else it is missing.
 */
public class GetGeneMappingsTaskFactory implements TaskFactory {

    private List<String> ids;
    private int taxid;
    private GeneMapping mapping;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setTaxid(int taxid) {
        this.taxid = taxid;
    }

    /**
     * The mapping to fill.
     */
    public void setMapping(GeneMapping mapping) {
        this.mapping = mapping;
    }

    public TaskIterator createTaskIterator() {
        final List<String> ids = this.ids;
        final int taxid = this.taxid;
        final GeneMapping mapping = this.mapping;
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Mapping genes");
                if(!MetScapeApp.getUseNetworkCaching()) {
                    NetworkUtils.readNetworkDataResources();
                }
                Map<String, Integer> geneids = new HashMap<String, Integer>();
                Map<String, Integer> symbols = new HashMap<String, Integer>();
                for(GeneTableData gene : MetScapeApp.getDataCache().getGeneIdToGeneData().values()) {
                    if(gene.getTaxid() == taxid) {
                        geneids.put(gene.getGeneid().toString(), gene.getGeneid());
                        symbols.putIfAbsent(gene.getSymbol().toUpperCase(Locale.ROOT), gene.getGeneid());
                    }
                }

                mapping.getIdToGeneid().clear();
                mapping.getMissingGenes().clear();
                for(String id : ids) {
                    Integer geneid = geneids.containsKey(id) ? geneids.get(id)
                            : symbols.get(id.toUpperCase(Locale.ROOT));
                    if(geneid != null) {
                        mapping.getIdToGeneid().put(id, geneid);
                    } else {
                        mapping.getMissingGenes().add(id);
                    }
                }
                List<String> missing = mapping.getMissingGenes();
                taskMonitor.setStatusMessage((ids.size() - missing.size()) + " of " + ids.size()
                        + " genes mapped" + (missing.isEmpty() ? "" : "; missing: " + String.join(", ", missing)));
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
