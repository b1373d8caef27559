// Stand-in for the Cytoscape API type org.cytoscape.application.swing.CyNodeViewContextMenuFactory: node context menus.
package org.cytoscape.application.swing;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/** Makes a menu item of a node's context menu. */
public interface CyNodeViewContextMenuFactory {
    CyMenuItem createMenuItem(CyNetworkView netView, View<CyNode> nodeView);
}
