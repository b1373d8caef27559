// Stand-in for the Cytoscape API's CyRootNetwork.
package org.cytoscape.model.subnetwork;

import org.cytoscape.model.*;

public interface CyRootNetwork extends CyNetwork {
	CySubNetwork addSubNetwork();

	CyTable getSharedNodeTable();

	CyTable getSharedEdgeTable();
}
