// Stand-in for the Cytoscape API's CyEdge.
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {
	enum Type {
		UNDIRECTED, INCOMING, OUTGOING, DIRECTED, ANY
	}

	CyNode getSource();

	CyNode getTarget();

	boolean isDirected();
}
