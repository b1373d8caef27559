// Stand-in for the Cytoscape API type org.cytoscape.view.presentation.property.values.NodeShape.
package org.cytoscape.view.presentation.property.values;

/** The shape of a node. */
public interface NodeShape {
    String getDisplayName();

    String getSerializableString();
}
