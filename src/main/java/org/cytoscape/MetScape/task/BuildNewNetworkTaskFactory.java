/*
 * Builds a pathway network for the compound and gene data named in NetworkData. queryNetwork finds
 * each data set by name and gathers the distinct database ids its mapping resolved. It then
 * queries a network for the organism and network type. build writes that network into a new
 * Cytoscape network and registers it under a title joined from the data names.
 */
package org.cytoscape.MetScape.task;

import java.util.List;
import java.util.*;
import java.util.stream.*;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.*;
import org.ncibi.metab.network.MetabolicNetwork;

/** Builds a pathway network around the compounds and genes that the chosen data map to. */
public class BuildNewNetworkTaskFactory implements TaskFactory {
	private NetworkData networkData;

	public void setNetworkData(NetworkData networkData) { this.networkData = networkData; }

	public TaskIterator createTaskIterator() {
		NetworkData data = networkData;
		return AbstractBuildNetworkTask.taskIterator("Building network", () -> build(data));
	}

	private static void build(NetworkData data) {
		MetabolicNetwork metabolicNetwork = queryNetwork(data);
		CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
		NetworkUtils.writeMetabolicNetwork(network, metabolicNetwork);
		// The title joins the non-null names, for example "Metabolites - Genes", or is a single
		// name when only one is set.
		AbstractBuildNetworkTask.addNetwork(network, Stream.of(data.getCompoundDataName(), data.getGeneDataName())
				.filter(Objects::nonNull).collect(Collectors.joining(" - ")), data);
	}

	static MetabolicNetwork queryNetwork(NetworkData data) {
		CompoundData compounds = find(MetScapeApp.getAppData().getCompoundDataStore(), data.getCompoundDataName());
		GeneData genes = find(MetScapeApp.getAppData().getGeneDataStore(), data.getGeneDataName());
		// A data set that is not found counts as an empty mapping, so it adds no ids.
		List<String> cids = mappedIds(compounds == null ? Map.of() : compounds.getMapping().getIdToCid());
		List<Integer> geneids = mappedIds(genes == null ? Map.of() : genes.getMapping().getIdToGeneid());
		// Fails when neither side has a mapped id, for example when no data is chosen or nothing
		// resolved.
		if(cids.isEmpty() && geneids.isEmpty()) {
			throw new IllegalStateException("Choose compound or gene data with mapped ids to build a network.");
		}
		return NetworkUtils.queryNetwork(cids, geneids, data.getTaxid(), data.getNetworkType());
	}

	private static <T> List<T> mappedIds(Map<String, T> mapping) {
		// Drops unmapped null ids and keeps each id once, in the map's iteration order; {a:1,
		// b:null, c:1, d:2} gives [1, 2].
		return mapping.values().stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
	}

	/**
	 * Returns the first data set whose name equals the given name; a null name matches none and
	 * returns null.
	 */
	static <T extends ValueData<?>> T find(List<T> store, String name) {
		return store.stream().filter(data -> data.getName().equals(name)).findFirst().orElse(null);
	}
}
