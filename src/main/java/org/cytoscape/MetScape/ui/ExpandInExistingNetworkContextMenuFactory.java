// PLACEHOLDER: replaced whole by the class's owner.
package org.cytoscape.MetScape.ui;

import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

public class ExpandInExistingNetworkContextMenuFactory implements CyNodeViewContextMenuFactory {
    public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {
        return null;
    }
}
