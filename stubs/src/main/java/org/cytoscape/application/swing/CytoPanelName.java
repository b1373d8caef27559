// Stand-in for the Cytoscape API's CytoPanelName.
package org.cytoscape.application.swing;

public enum CytoPanelName {
	WEST, SOUTH, EAST
}
