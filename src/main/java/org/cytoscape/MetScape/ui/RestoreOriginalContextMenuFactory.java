package org.cytoscape.MetScape.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/**
 *
 * This is the Factory class for the Restore Original Network context menu.
 *
 */
public class RestoreOriginalContextMenuFactory
    implements CyNodeViewContextMenuFactory, ActionListener {

    /**
     * Create the menu item.
     *
     * @param networkView The network view we will be restoring.
     * @param nodeView The nodeView that was used to produce this menu item.
     * @return The generated menu item.
     */
    public CyMenuItem createMenuItem(CyNetworkView networkView,
                                     View<CyNode> nodeView) {
        // The listener is this factory, so every menu item it creates triggers the same
        // actionPerformed, which works on whatever network is current at click time.
        JMenuItem menuItem = new JMenuItem("Restore Original Network");
        menuItem.addActionListener(this);

        // Determine if item should be enabled or disabled.
        CyNetwork network =
            MetScapeApp.getApplicationManager().getCurrentNetwork();
        // The enabled state comes from the application's current network, not from networkView,
        // and its data is looked up by SUID as a string. Only the CORRELATION style disables the
        // item; any other style, including null, leaves it enabled.
        NetworkStyle networkStyle =
            MetScapeApp.getAppData().getNetworkData(network.getSUID().toString()).
            getNetworkStyle();
        menuItem.setEnabled(networkStyle != NetworkStyle.CORRELATION);

        // The float is the menu gravity, which places this item among the other node context menu
        // items.
        return new CyMenuItem(menuItem, 3.0f);
    }

    /**
     * This implementation just executes the
     * RestoreNetworkTaskFactory. Needed for implementing ActionListener.
     *
     * @param ae The action event for the menu item selection.
     */
    public void actionPerformed(ActionEvent ae) {
        CyNetwork network =
            MetScapeApp.getApplicationManager().getCurrentNetwork();

        // The task factory is shared, so the network must be set before createTaskIterator is
        // called or the tasks act on whichever network was set last.
        MetScapeApp.getRestoreNetworkTaskFactory().setNetwork(network);
        MetScapeApp.getDialogTaskManager().execute(
            MetScapeApp.getRestoreNetworkTaskFactory().createTaskIterator());
    }
}
