// Stand-in for the Cytoscape API's CyNode.
package org.cytoscape.model;

public interface CyNode extends CyIdentifiable {
}
