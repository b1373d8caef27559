/*
 * Menu item that opens the group filter panel only when the current network has NetworkData whose
 * style is CORRELATION; in every other case it shows a message and stops.
 */
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.ui.GroupFilterPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyNetwork;

/** Opens the group filter panel for the current correlation network. */
public class GroupFilterAction extends AbstractCyAction {
	private final CyApplicationManager applicationManager;
	private final GroupFilterPanel panel;

	public GroupFilterAction(CyApplicationManager applicationManager, GroupFilterPanel panel, String name) {
		super(name);
		this.applicationManager = applicationManager;
		this.panel = panel;
		setPreferredMenu("Apps.MetScape.Filters");
	}

	public void actionPerformed(ActionEvent e) {
		CyNetwork network = applicationManager.getCurrentNetwork();
		// Having no current network and having a network with no stored NetworkData both give null
		// here, so both end in the message.
		NetworkData networkData = network == null ? null
				: MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
		if(networkData == null || networkData.getNetworkStyle() != NetworkStyle.CORRELATION) {
			JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(),
					"Groups filter correlation networks only: choose or build a correlation network.");
			return;
		}
		// The panel is registered with the host only while the shared flag says it is closed, and
		// the flag is set right after. Repeated clicks therefore do not register it again, but
		// every click still refreshes the group list.
		if(!MetScapeApp.getAppData().isGroupFilterPanelOpen()) {
			MetScapeApp.getServiceRegistrar().registerAllServices(panel, new Properties());
			MetScapeApp.getAppData().setGroupFilterPanelOpen(true);
		}
		panel.refreshGroupListForCurrentNetwork(true);
	}
}
