// Stand-in for the Cytoscape API type org.cytoscape.model.CyEdge.
package org.cytoscape.model;

/** An edge between two nodes. */
public interface CyEdge extends CyIdentifiable {
    String INTERACTION = "interaction";

    /** Which edges of a node to take. */
    enum Type {
        UNDIRECTED, INCOMING, OUTGOING, DIRECTED, ANY
    }

    CyNode getSource();

    CyNode getTarget();

    boolean isDirected();
}
