// Stand-in for the Cytoscape API's CyNetworkTableManager.
package org.cytoscape.model;

public interface CyNetworkTableManager {
	CyTable getTable(CyNetwork network, Class<? extends CyIdentifiable> type, String namespace);
}
