/*
 * Undoes an expansion: removes every node and edge whose hidden Expanded From value is the cid,
 * clears the seed's flag and refreshes the view without restyling or layout.
 */
package org.cytoscape.MetScape.task;

import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.cytoscape.model.*;
import org.cytoscape.work.TaskIterator;

public class CollapseNetworkTaskFactory extends ExpandInExistingNetworkTaskFactory {
	public TaskIterator createTaskIterator() {
		CyNetwork network = this.network;
		String cid = this.cid;
		return AbstractBuildNetworkTask.taskIterator("Collapsing " + cid, () -> {
			Predicate<CyIdentifiable> expanded = element -> cid.equals(
					network.getRow(element, CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class));
			// Edges go first; removing the nodes also drops every edge that touches them.
			network.removeEdges(network.getEdgeList().stream().filter(expanded).collect(Collectors.toList()));
			network.removeNodes(network.getNodeList().stream().filter(expanded).collect(Collectors.toList()));
			// seed throws NoSuchElementException if no node is named after the cid.
			network.getRow(seed(network, cid)).set("isExpansionSeed", false);
			AbstractBuildNetworkTask.configureNetwork(network, false, null, true);
		});
	}
}
