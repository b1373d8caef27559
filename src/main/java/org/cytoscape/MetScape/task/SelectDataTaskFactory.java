package org.cytoscape.MetScape.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.data.ValueData;
import org.cytoscape.MetScape.fastnetwork.NetworkResource;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Writes the values of a pathway network's compound and gene data onto the nodes they map to,
 * one Double column per data column, selects those nodes and shows the first column as
 * "Display Value".
 */
public class SelectDataTaskFactory implements TaskFactory {

    /**
     * The network to write the values onto
     */
    private CyNetwork network;

    public void setNetwork(CyNetwork network) {
        this.network = network;
    }

    public TaskIterator createTaskIterator() {
        final CyNetwork network = this.network;
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Selecting data");
                NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
                if(networkData == null) {
                    return;
                }
                boolean human = networkData.getTaxid() == NetworkResource.HUMAN_TAXID;
                TableUtils.ensureColumnExists(network, CyNode.class, "Display Value", Double.class);
                for(CompoundData data : MetScapeApp.getAppData().getCompoundDataStore()) {
                    if(data.getName().equals(networkData.getCompoundDataName())) {
                        List<String> cids = new ArrayList<String>();
                        for(String id : data.getIds()) {
                            cids.add(data.getMapping().getIdToCid().get(id));
                        }
                        writeValues(data, cids, false);
                    }
                }
                for(GeneData data : MetScapeApp.getAppData().getGeneDataStore()) {
                    if(data.getName().equals(networkData.getGeneDataName())) {
                        List<String> geneids = new ArrayList<String>();
                        for(String id : data.getIds()) {
                            Integer geneid = data.getMapping().getIdToGeneid().get(id);
                            geneids.add(geneid == null ? null : geneid.toString());
                        }
                        writeValues(data, geneids, !human);
                    }
                }
            }

            /**
             * Writes each row's values onto the nodes named by its mapped id (or, for homologs,
             * the gene nodes whose HOMOLOG_GENEIDS hold it), selects them and copies the first
             * column into "Display Value"
             */
            private void writeValues(ValueData<?> data, List<String> mappedIds, boolean homologs) {
                for(String column : data.getColumns()) {
                    TableUtils.ensureColumnExists(network, CyNode.class, column, Double.class);
                }
                for(CyNode node : network.getNodeList()) {
                    String name = TableUtils.getValue(network, node, CyNetwork.NAME, String.class);
                    String homologIds = TableUtils.getValue(network, node, "HOMOLOG_GENEIDS", String.class);
                    for(int i = 0; i < mappedIds.size(); i++) {
                        String id = mappedIds.get(i);
                        boolean matches = homologs ? homologIds != null && id != null
                                && Arrays.asList(homologIds.split(",")).contains(id) : name != null && name.equals(id);
                        if(matches) {
                            for(int j = 0; j < data.getColumns().size(); j++) {
                                TableUtils.setValue(network, node, data.getColumns().get(j),
                                        data.getValues().get(i).get(j));
                            }
                            TableUtils.setValue(network, node, CyNetwork.SELECTED, true);
                        }
                    }
                }
                if(!data.getColumns().isEmpty()) {
                    TableUtils.copyColumn(network, CyNode.class, data.getColumns().get(0), "Display Value",
                            Double.class);
                }
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
