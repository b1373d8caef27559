/*
 * Holds the app's state in memory with no synchronization and no copying. The getters return the
 * live lists, so callers add and remove data sets directly. The map is keyed by the string form of
 * a network SUID, which matches the lookups in the actions.
 */
package org.cytoscape.MetScape.data;

import java.util.*;
import java.util.List;

/**
 * The app's state: the NetworkData of each network by its SUID string, the data sets the user has
 * imported, and whether the group filter panel is open.
 */
public class AppData {
	private final Map<String, NetworkData> networkData = new HashMap<String, NetworkData>();
	private final List<CompoundData> compoundDataStore = new ArrayList<CompoundData>();
	private final List<GeneData> geneDataStore = new ArrayList<GeneData>();
	private final List<ConceptData> conceptDataStore = new ArrayList<ConceptData>();
	private final List<CorrelationData> correlationDataStore = new ArrayList<CorrelationData>();
	private final List<GroupData> groupDataStore = new ArrayList<GroupData>();
	private boolean groupFilterPanelOpen;

	/**
	 * Returns null for a SUID with no entry; the actions treat that as a network with nothing to
	 * animate or filter.
	 */
	public NetworkData getNetworkData(String suid) {
		return networkData.get(suid);
	}

	/**
	 * A second call with the same SUID replaces the earlier entry.
	 */
	public void addNetworkData(String suid, NetworkData data) {
		networkData.put(suid, data);
	}

	public List<CompoundData> getCompoundDataStore() { return compoundDataStore; }
	public List<GeneData> getGeneDataStore() { return geneDataStore; }
	public List<ConceptData> getConceptDataStore() { return conceptDataStore; }
	public List<CorrelationData> getCorrelationDataStore() { return correlationDataStore; }
	public List<GroupData> getGroupDataStore() { return groupDataStore; }
	public boolean isGroupFilterPanelOpen() { return groupFilterPanelOpen; }
	public void setGroupFilterPanelOpen(boolean open) { groupFilterPanelOpen = open; }
}
