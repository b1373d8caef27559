// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CytoPanelComponent: a panel of the desktop's side
// and bottom panes.
package org.cytoscape.application.swing;

import java.awt.Component;

import javax.swing.Icon;

/** A component shown as a tab in one of the desktop's panes. */
public interface CytoPanelComponent {
    Component getComponent();

    CytoPanelName getCytoPanelName();

    String getTitle();

    Icon getIcon();
}
