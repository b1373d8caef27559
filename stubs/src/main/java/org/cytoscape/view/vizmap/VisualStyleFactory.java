// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.VisualStyleFactory.
package org.cytoscape.view.vizmap;

/** Makes empty visual styles. */
public interface VisualStyleFactory {
    VisualStyle createVisualStyle(String title);
}
