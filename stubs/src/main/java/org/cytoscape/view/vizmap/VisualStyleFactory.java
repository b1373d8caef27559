// Stand-in for the Cytoscape API's VisualStyleFactory.
package org.cytoscape.view.vizmap;

public interface VisualStyleFactory {
	VisualStyle createVisualStyle(String title);
}
