/*
 * Expands a compound into a new network instead of the current one, using the parent's organism
 * and network type. The new network is registered as the parent's name plus the cid, with the
 * parent's NetworkData.
 */
package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

public class ExpandInSubnetworkTaskFactory extends ExpandInExistingNetworkTaskFactory {
	public TaskIterator createTaskIterator() {
		CyNetwork parent = network;
		String cid = this.cid;
		return AbstractBuildNetworkTask.taskIterator("Expanding " + cid + " in a subnetwork", () -> {
			CyNetwork subnetwork = MetScapeApp.getNetworkFactory().createNetwork();
			expand(parent, subnetwork, cid);
			// Reusing the parent's NetworkData means a pathway parent's subnetwork also gets data
			// selection inside addNetwork.
			AbstractBuildNetworkTask.addNetwork(subnetwork,
					parent.getRow(parent).get(CyNetwork.NAME, String.class) + " - " + cid,
					MetScapeApp.getAppData().getNetworkData(parent.getSUID().toString()));
		});
	}
}
