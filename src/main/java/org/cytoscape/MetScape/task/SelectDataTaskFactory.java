/*
 * Works from the NetworkData stored under the network's SUID. selectData looks up the compound and
 * gene data sets named there and calls writeValues once for each set that exists.
 * RestoreNetworkTaskFactory runs this after rebuilding a network.
 */
package org.cytoscape.MetScape.task;

import java.util.*;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.fastnetwork.NetworkResource;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.*;
import org.cytoscape.work.*;

/**
 * Writes a pathway network's compound and gene data values onto the nodes they map to, selects
 * those nodes and shows the first data column as "Display Value".
 */
public class SelectDataTaskFactory implements TaskFactory {
	private CyNetwork network;

	public void setNetwork(CyNetwork network) { this.network = network; }

	public TaskIterator createTaskIterator() {
		CyNetwork network = this.network;
		return AbstractBuildNetworkTask.taskIterator("Selecting data", () -> selectData(network));
	}

	private static void selectData(CyNetwork network) {
		NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
		// The column is created even when no data set is found.
		TableUtils.ensureColumnExists(network, CyNode.class, "Display Value", Double.class);
		CompoundData compounds = BuildNewNetworkTaskFactory.find(MetScapeApp.getAppData().getCompoundDataStore(),
				networkData.getCompoundDataName());
		// A null result means no stored data set has that name, and that step is skipped.
		if(compounds != null) {
			writeValues(network, compounds, compounds.getMapping().getIdToCid(), false);
		}
		GeneData genes = BuildNewNetworkTaskFactory.find(MetScapeApp.getAppData().getGeneDataStore(),
				networkData.getGeneDataName());
		if(genes != null) {
			// Non-human networks match genes through HOMOLOG_GENEIDS. Compounds and human genes
			// match against the node name.
			writeValues(network, genes, genes.getMapping().getIdToGeneid(),
					networkData.getTaxid() != NetworkResource.HUMAN_TAXID);
		}
	}

	/** The node's name, or in a non-human network its HOMOLOG_GENEIDS. */
	public static List<String> getGeneIds(CyNetwork network, CyNode node, boolean homologs) {
		String key = TableUtils.getValue(network, node, homologs ? "HOMOLOG_GENEIDS" : CyNetwork.NAME, String.class);
		// Example: "101,202" gives ["101", "202"]. A null value gives an empty list, so the node
		// never matches.
		return key == null ? List.of() : homologs ? Arrays.asList(key.split(",")) : List.of(key);
	}

	private static void writeValues(CyNetwork network, ValueData<?> data, Map<String, ?> mapping, boolean homologs) {
		for(String column : data.getColumns()) {
			TableUtils.ensureColumnExists(network, CyNode.class, column, Double.class);
		}
		for(CyNode node : network.getNodeList()) {
			List<String> ids = getGeneIds(network, node, homologs);
			for(int i = 0; i < data.getIds().size(); i++) {
				Object id = mapping.get(data.getIds().get(i));
				// A data id is compared through its mapped cid or gene id, using toString because
				// gene ids are Integers. Unmapped ids are skipped.
				if(id != null && ids.contains(id.toString())) {
					for(int j = 0; j < data.getColumns().size(); j++) {
						// If several data rows map to one node, the last of them sets that node's
						// values.
						TableUtils.setValue(network, node, data.getColumns().get(j), data.getValues().get(i).get(j));
					}
					TableUtils.setValue(network, node, CyNetwork.SELECTED, true);
				}
			}
		}
		if(!data.getColumns().isEmpty()) {
			// The first data column is copied into Display Value.
			TableUtils.copyColumn(network, CyNode.class, data.getColumns().get(0), "Display Value", Double.class);
		}
	}
}
