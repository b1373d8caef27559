// Stand-in for the Cytoscape API type org.cytoscape.model.CyNetworkTableManager.
package org.cytoscape.model;

/** Finds a network's table by the type of its rows and its namespace. */
public interface CyNetworkTableManager {
    CyTable getTable(CyNetwork network, Class<? extends CyIdentifiable> type, String namespace);
}
