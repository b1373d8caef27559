/*
 * Adds a compound's neighbourhood to a network and tags what the expansion added. expand reads the
 * source network's NetworkData by SUID and queries a network around the single cid with its
 * organism and network type. It writes the result into the target network and marks the seed node.
 * It then records the cid in a hidden Expanded From column on each added node except the seed and
 * on each new edge. The subclasses reuse the fields, expand and seed.
 */
package org.cytoscape.MetScape.task;

import java.util.*;
import java.util.List;
import java.util.stream.Stream;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.utils.*;
import org.cytoscape.model.*;
import org.cytoscape.work.*;

/** Expands a compound node in its own network; the base of the other tasks on a compound node. */
public class ExpandInExistingNetworkTaskFactory implements TaskFactory {
	/**
	 * Package-visible so the subclasses can read them when creating their tasks.
	 */
	CyNetwork network;
	String cid;

	public void setNetwork(CyNetwork network) { this.network = network; }
	public void setCid(String cid) { this.cid = cid; }

	public TaskIterator createTaskIterator() {
		// Captured now, so a later setNetwork or setCid does not affect this task.
		CyNetwork network = this.network;
		String cid = this.cid;
		return AbstractBuildNetworkTask.taskIterator("Expanding " + cid, () -> {
			expand(network, network, cid);
			AbstractBuildNetworkTask.configureNetwork(network, true,
					MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
		});
	}

	static void expand(CyNetwork source, CyNetwork target, String cid) {
		NetworkData data = MetScapeApp.getAppData().getNetworkData(source.getSUID().toString());
		// Edges present before the write are saved, so the new edges can be found by difference
		// afterwards.
		Set<CyEdge> edgesBefore = new HashSet<>(target.getEdgeList());
		Set<CyNode> nodesAdded = NetworkUtils.writeMetabolicNetwork(target,
				NetworkUtils.queryNetwork(List.of(cid), null, data.getTaxid(), data.getNetworkType()));
		// Expanded From is read from the hidden attributes, which is where collapse also looks.
		TableUtils.ensureColumnExists(target, CyNode.class, "Expanded From", String.class, true);
		TableUtils.ensureColumnExists(target, CyEdge.class, "Expanded From", String.class, true);
		TableUtils.ensureColumnExists(target, CyNode.class, "isExpansionSeed", Boolean.class);
		CyNode seed = seed(target, cid);
		target.getRow(seed).set("isExpansionSeed", true);
		// The seed is left untagged, so collapsing keeps it while removing what was added around
		// it.
		Stream.concat(nodesAdded.stream().filter(node -> node != seed),
				target.getEdgeList().stream().filter(edge -> !edgesBefore.contains(edge)))
				.forEach(element -> target.getRow(element, CyNetwork.HIDDEN_ATTRS).set("Expanded From", cid));
	}

	/**
	 * Returns the first node whose name equals the cid; Optional.get throws NoSuchElementException
	 * when none does.
	 */
	static CyNode seed(CyNetwork network, String cid) {
		return network.getNodeList().stream()
				.filter(node -> cid.equals(network.getRow(node).get(CyNetwork.NAME, String.class))).findFirst().get();
	}
}
