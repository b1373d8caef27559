// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CytoPanelName: the desktop's panes.
package org.cytoscape.application.swing;

/** The panes that hold CytoPanelComponents. */
public enum CytoPanelName {
    WEST, SOUTH, EAST, SOUTH_WEST
}
