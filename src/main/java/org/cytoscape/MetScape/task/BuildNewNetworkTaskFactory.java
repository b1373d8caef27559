package org.cytoscape.MetScape.task;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.ncibi.metab.network.MetabolicNetwork;

/**
 * Builds a pathway network around the compounds and genes that the chosen compound and gene
 * data map to.
 */
public class BuildNewNetworkTaskFactory implements TaskFactory {

    /**
     * The chosen data, organism and network type
     */
    private NetworkData networkData;

    public void setNetworkData(NetworkData networkData) {
        this.networkData = networkData;
    }

    public TaskIterator createTaskIterator() {
        final NetworkData data = networkData;
        return new TaskIterator(new AbstractBuildNetworkTask() {
            public void run(TaskMonitor taskMonitor) throws Exception {
                taskMonitor.setTitle("Building network");

                // the names of the chosen data
                List<String> names = new ArrayList<String>();
                for(String name : new String[] {data.getCompoundDataName(), data.getGeneDataName()}) {
                    if(name != null) {
                        names.add(name);
                    }
                }

                // query and write the network
                taskMonitor.setStatusMessage("Querying the network");
                MetabolicNetwork metabolicNetwork = queryNetwork(data);
                CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
                network.getRow(network).set(CyNetwork.NAME,
                        MetScapeApp.getNetworkNamer().getSuggestedNetworkTitle(String.join(" - ", names)));
                NetworkUtils.writeMetabolicNetwork(network, metabolicNetwork);
                MetScapeApp.getNetworkManager().addNetwork(network);
                MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), data);

                // the data values, the style and layout, then make it current
                SelectDataTaskFactory selectData = MetScapeApp.getSelectDataTaskFactory();
                selectData.setNetwork(network);
                MetScapeApp.getSynchronousTaskManager().execute(selectData.createTaskIterator());
                configureNetwork(network, true, MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
                MetScapeApp.getApplicationManager().setCurrentNetwork(network);
                MetScapeApp.getApplicationManager().setCurrentNetworkView(
                        MetScapeApp.getNetworkViewManager().getNetworkViews(network).iterator().next());
            }
        });
    }

    /**
     * The network of the data's organism and type around the compounds and genes that its
     * compound and gene data map to; throws when they map to none. Restoring a network queries
     * it again through this.
     */
    static MetabolicNetwork queryNetwork(NetworkData data) {
        List<String> cids = new ArrayList<String>();
        List<Integer> geneids = new ArrayList<Integer>();
        for(CompoundData compoundData : MetScapeApp.getAppData().getCompoundDataStore()) {
            if(compoundData.getName().equals(data.getCompoundDataName())) {
                for(String cid : compoundData.getMapping().getIdToCid().values()) {
                    if(cid != null && !cids.contains(cid)) {
                        cids.add(cid);
                    }
                }
            }
        }
        for(GeneData geneData : MetScapeApp.getAppData().getGeneDataStore()) {
            if(geneData.getName().equals(data.getGeneDataName())) {
                for(Integer geneid : geneData.getMapping().getIdToGeneid().values()) {
                    if(geneid != null && !geneids.contains(geneid)) {
                        geneids.add(geneid);
                    }
                }
            }
        }
        if(cids.isEmpty() && geneids.isEmpty()) {
            throw new IllegalStateException("Choose compound or gene data with mapped ids to build a network.");
        }
        return NetworkUtils.queryNetwork(cids, geneids, data.getTaxid(), data.getNetworkType());
    }

    public boolean isReady() {
        return true;
    }
}
