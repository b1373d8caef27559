// Stand-in for the Cytoscape API type org.cytoscape.model.CyNode.
package org.cytoscape.model;

/** A node of a network family. */
public interface CyNode extends CyIdentifiable {
}
