/*
 * Rebuilds a network from its stored NetworkData. The task clears the network's node and edge rows
 * in both the default and hidden tables, removes all nodes, and writes the queried network back
 * under the same SUID. It then reapplies the data selection and layout.
 */
package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.*;
import org.cytoscape.model.*;
import org.cytoscape.work.*;

public class RestoreNetworkTaskFactory implements TaskFactory {
	private CyNetwork network;

	public void setNetwork(CyNetwork network) { this.network = network; }

	public TaskIterator createTaskIterator() {
		CyNetwork network = this.network;
		return AbstractBuildNetworkTask.taskIterator("Restoring the original network", () -> {
			for (String tableType : new String[] {CyNetwork.DEFAULT_ATTRS, CyNetwork.HIDDEN_ATTRS}) {
				TableUtils.removeTableRows(network, CyNode.class, tableType);
				TableUtils.removeTableRows(network, CyEdge.class, tableType);
			}
			network.removeNodes(network.getNodeList());
			NetworkUtils.writeMetabolicNetwork(network, BuildNewNetworkTaskFactory.queryNetwork(
					MetScapeApp.getAppData().getNetworkData(network.getSUID().toString())));
			SelectDataTaskFactory selectData = MetScapeApp.getSelectDataTaskFactory();
			selectData.setNetwork(network);
			// Run synchronously, so the data values and selection are back before configureNetwork
			// applies the layout.
			MetScapeApp.getSynchronousTaskManager().execute(selectData.createTaskIterator());
			AbstractBuildNetworkTask.configureNetwork(network, true,
					MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
		});
	}
}
