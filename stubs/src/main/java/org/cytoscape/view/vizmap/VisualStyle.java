// Stand-in for the Cytoscape API's VisualStyle.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualStyle {
  String getTitle();

  /** Adds the mapping, replacing the one of the same visual property. */
  void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

  /** Sets each node view's mapped visual properties from the node's row. */
  void apply(CyNetworkView view);
}
