// Stand-in for the Cytoscape API's VisualStyle.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualStyle {
	String getTitle();

	void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

	void apply(CyNetworkView view);
}
