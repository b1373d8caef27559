// Stand-in for the Cytoscape API's CyNetworkFactory.
package org.cytoscape.model;

public interface CyNetworkFactory {
	CyNetwork createNetwork();
}
