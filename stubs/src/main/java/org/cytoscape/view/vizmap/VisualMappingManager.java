// Stand-in for the Cytoscape API's VisualMappingManager.
package org.cytoscape.view.vizmap;

import java.util.Set;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualMappingManager {
	void addVisualStyle(VisualStyle style);

	Set<VisualStyle> getAllVisualStyles();

	void setVisualStyle(VisualStyle style, CyNetworkView view);

	VisualStyle getVisualStyle(CyNetworkView view);
}
