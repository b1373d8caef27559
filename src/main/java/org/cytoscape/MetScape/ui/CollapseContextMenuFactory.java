/*
 * Reuses the expand menu item as Collapse, enabled on nodes marked isExpansionSeed, and sends the
 * click to the collapse task factory instead of the expand one.
 */
package org.cytoscape.MetScape.ui;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.ExpandInExistingNetworkTaskFactory;
import org.cytoscape.model.CyRow;

public class CollapseContextMenuFactory extends ExpandInExistingNetworkContextMenuFactory {
	public CollapseContextMenuFactory() {
		// Gravity 2.0 orders this item after the expand item, which uses 0.0.
		super("Collapse", 2.0f);
	}

	boolean isEnabled(CyRow node) {
		return Boolean.TRUE.equals(node.get("isExpansionSeed", Boolean.class));
	}

	ExpandInExistingNetworkTaskFactory taskFactory() {
		return MetScapeApp.getCollapseNetworkTaskFactory();
	}
}
