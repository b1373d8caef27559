/*
 * Builds a node context menu item that runs an expand task on the clicked node within its own
 * network. The item is enabled for compound nodes not marked isExpansionSeed, and only when the
 * network's style is not correlation. Subclasses change the text, gravity, enabling rule and task
 * factory through the package-private constructor and the two overridable methods. On click, the
 * factory receives the network and the node's name as cid just before its task iterator is made.
 */
package org.cytoscape.MetScape.ui;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.task.ExpandInExistingNetworkTaskFactory;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;
import org.cytoscape.view.model.*;

/** The node popup "Expand in Existing Network" on compounds not yet expanded; the base of Collapse. */
public class ExpandInExistingNetworkContextMenuFactory implements CyNodeViewContextMenuFactory {
	private final String text;
	private final float gravity;

	public ExpandInExistingNetworkContextMenuFactory() {
		this("Expand in Existing Network", 0.0f);
	}

	ExpandInExistingNetworkContextMenuFactory(String text, float gravity) {
		this.text = text;
		this.gravity = gravity;
	}

	boolean isEnabled(CyRow node) {
		return "Compound".equals(node.get("Type", String.class))
				&& !Boolean.TRUE.equals(node.get("isExpansionSeed", Boolean.class));
	}

	ExpandInExistingNetworkTaskFactory taskFactory() {
		return MetScapeApp.getExpandInExistingNetworkTaskFactory();
	}

	public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {
		// The row is read from the application's current network, not from networkView's model.
		CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
		CyRow row = network.getRow(nodeView.getModel());
		// The cid is captured when the menu is built, so the click uses the node's name as it was
		// at that moment.
		String cid = row.get(CyNetwork.NAME, String.class);
		JMenuItem menuItem = new JMenuItem(text);
		menuItem.setEnabled(isEnabled(row) && MetScapeApp.getAppData().getNetworkData(network.getSUID().toString())
				.getNetworkStyle() != NetworkStyle.CORRELATION);
		menuItem.addActionListener(event -> {
			ExpandInExistingNetworkTaskFactory factory = taskFactory();
			factory.setNetwork(network);
			factory.setCid(cid);
			MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
		});
		return new CyMenuItem(menuItem, gravity);
	}
}
