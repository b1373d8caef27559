/*
 * Menu item under the app's Build Network submenu that only switches the given BuildNetworkPanel
 * into correlation mode; every click drives that same panel instance.
 */
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;

import org.cytoscape.MetScape.ui.BuildNetworkPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.*;

public class BuildCorrelationNetworkAction extends AbstractCyAction {
	private final BuildNetworkPanel panel;

	public BuildCorrelationNetworkAction(CyApplicationManager applicationManager, CySwingApplication desktop,
			BuildNetworkPanel panel, String name) {
		super(name);
		this.panel = panel;
		setPreferredMenu("Apps.MetScape.Build Network");
	}

	public void actionPerformed(ActionEvent e) {
		panel.showCorrelationMode();
	}
}
