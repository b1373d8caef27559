// Stand-in for the Cytoscape API's CyLayoutAlgorithmManager.
package org.cytoscape.view.layout;

public interface CyLayoutAlgorithmManager {
	CyLayoutAlgorithm getDefaultLayout();
}
