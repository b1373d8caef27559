package org.cytoscape.MetScape.task;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.data.ValueData;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.ncibi.metab.network.MetabolicNetwork;

/**
 * Builds a pathway network around the compounds and genes that the chosen data map to.
 */
public class BuildNewNetworkTaskFactory implements TaskFactory {

    private NetworkData networkData;

    public void setNetworkData(NetworkData networkData) {
        this.networkData = networkData;
    }

    public TaskIterator createTaskIterator() {
        NetworkData data = networkData;
        return AbstractBuildNetworkTask.taskIterator("Building network", () -> build(data));
    }

    private static void build(NetworkData data) {
        MetabolicNetwork metabolicNetwork = queryNetwork(data);
        CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
        NetworkUtils.writeMetabolicNetwork(network, metabolicNetwork);
        AbstractBuildNetworkTask.addNetwork(network, Stream.of(data.getCompoundDataName(), data.getGeneDataName())
                .filter(Objects::nonNull).collect(Collectors.joining(" - ")), data);
    }

    /**
     * The network of the data's organism and type around the ids that its compound and gene data
     * map to; throws when they map to none. Restoring a network queries it again through this.
     */
    static MetabolicNetwork queryNetwork(NetworkData data) {
        CompoundData compounds = find(MetScapeApp.getAppData().getCompoundDataStore(), data.getCompoundDataName());
        GeneData genes = find(MetScapeApp.getAppData().getGeneDataStore(), data.getGeneDataName());
        List<String> cids = mappedIds(compounds == null ? Map.of() : compounds.getMapping().getIdToCid());
        List<Integer> geneids = mappedIds(genes == null ? Map.of() : genes.getMapping().getIdToGeneid());
        if(cids.isEmpty() && geneids.isEmpty()) {
            throw new IllegalStateException("Choose compound or gene data with mapped ids to build a network.");
        }
        return NetworkUtils.queryNetwork(cids, geneids, data.getTaxid(), data.getNetworkType());
    }

    private static <T> List<T> mappedIds(Map<String, T> mapping) {
        return mapping.values().stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * The data of the store with the name, or null.
     */
    static <T extends ValueData<?>> T find(List<T> store, String name) {
        return store.stream().filter(data -> data.getName().equals(name)).findFirst().orElse(null);
    }

    public boolean isReady() {
        return true;
    }
}
