// Stand-in for the Cytoscape API's CyRootNetwork.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.*;

/** Holds every node and edge of its subnetworks, and the tables they share. */
public interface CyRootNetwork extends CyNetwork {
	CySubNetwork addSubNetwork();

	CyTable getSharedNodeTable();

	CyTable getSharedEdgeTable();
}
