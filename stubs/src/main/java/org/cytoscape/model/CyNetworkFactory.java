// Stand-in for the Cytoscape API type org.cytoscape.model.CyNetworkFactory.
package org.cytoscape.model;

/** Makes an empty network, the first subnetwork of a new root network. */
public interface CyNetworkFactory {
    CyNetwork createNetwork();
}
