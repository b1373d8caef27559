// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.VisualMappingManager: the styles and which view has
// which.
package org.cytoscape.view.vizmap;

import java.util.Set;

import org.cytoscape.view.model.CyNetworkView;

/** The registered styles, the style of each view, and the current style. */
public interface VisualMappingManager {
    void addVisualStyle(VisualStyle style);

    void removeVisualStyle(VisualStyle style);

    Set<VisualStyle> getAllVisualStyles();

    void setVisualStyle(VisualStyle style, CyNetworkView view);

    VisualStyle getVisualStyle(CyNetworkView view);

    VisualStyle getCurrentVisualStyle();

    void setCurrentVisualStyle(VisualStyle style);
}
