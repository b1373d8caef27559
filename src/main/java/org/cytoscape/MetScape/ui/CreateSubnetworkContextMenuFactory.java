/*
 * Makes a child network from the selected nodes of the current network and carries MetScape's
 * state over to it. Both the menu item and the static method check for a selection, so
 * createSubnetwork can also be called without the menu. The child comes from the host's
 * new-network-from-selection task. It then receives its parent's hidden tables, the parent's
 * NetworkData under its own SUID, and the network configuration from AbstractBuildNetworkTask.
 */
package org.cytoscape.MetScape.ui;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;
import org.cytoscape.view.model.*;

/** The node context menu item Create Subnetwork, enabled when nodes are selected. */
public class CreateSubnetworkContextMenuFactory implements CyNodeViewContextMenuFactory {
	public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {
		JMenuItem menuItem = new JMenuItem("Create Subnetwork");
		menuItem.addActionListener(ae -> createSubnetwork());
		// The enabled state comes from the view's network, but the action itself works on the
		// application's current network.
		menuItem.setEnabled(!CyTableUtil.getNodesInState(networkView.getModel(), "selected", true).isEmpty());
		return new CyMenuItem(menuItem, 0.0f);
	}

	public static void createSubnetwork() {
		CyNetwork parent = MetScapeApp.getApplicationManager().getCurrentNetwork();
		if (parent == null || CyTableUtil.getNodesInState(parent, "selected", true).isEmpty()) {
			return;
		}
		// The task runs synchronously, so it has finished before the current network is read below
		// as the new child.
		MetScapeApp.getSynchronousTaskManager()
				.execute(MetScapeApp.getNewNetworkFromSelectionTaskFactory().createTaskIterator(parent));
		CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
		TableUtils.copyHiddenTables(parent, network);
		NetworkData networkData = MetScapeApp.getAppData().getNetworkData(parent.getSUID().toString());
		// NetworkData is registered for the child only when the parent has some; otherwise the
		// child gets none.
		if (networkData != null) {
			MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), networkData);
		}
		AbstractBuildNetworkTask.configureNetwork(network, true, null, true);
	}
}
