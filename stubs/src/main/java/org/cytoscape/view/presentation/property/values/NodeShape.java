// Stand-in for the Cytoscape API's NodeShape.
package org.cytoscape.view.presentation.property.values;

public interface NodeShape {
}
