// Stand-in for the Cytoscape API type org.cytoscape.view.layout.CyLayoutAlgorithmManager: the available layouts.
package org.cytoscape.view.layout;

/** Finds layouts by name. */
public interface CyLayoutAlgorithmManager {
    CyLayoutAlgorithm getDefaultLayout();

    /** The layout of that name, or null. */
    CyLayoutAlgorithm getLayout(String name);
}
