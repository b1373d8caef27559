/*
 * Builds a correlation network from named correlation data and optional group data, then registers
 * it. The parameters are captured when the iterator is created. build looks up the column indexes
 * and creates the node and edge columns. It then walks the rows, drops those failing the
 * thresholds, makes one node per distinct name and copies every value of a kept row onto its edge.
 */
package org.cytoscape.MetScape.task;

import java.util.*;
import java.util.List;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.utils.*;
import org.cytoscape.model.*;
import org.cytoscape.work.*;

/**
 * Builds a correlation network: an edge between the source and target of each row of the
 * correlation data whose correlation and p-value pass the thresholds.
 */
public class BuildNewCorrelationNetworkTaskFactory implements TaskFactory {
	private CorrelationParameters correlationParameters;

	public void setCorrelationParameters(CorrelationParameters correlationParameters) { this.correlationParameters = correlationParameters; }

	public TaskIterator createTaskIterator() {
		// Copied to a local, so a later setCorrelationParameters does not change a task already
		// created.
		CorrelationParameters parameters = correlationParameters;
		return AbstractBuildNetworkTask.taskIterator("Building correlation network", () -> build(parameters));
	}

	private static void build(CorrelationParameters parameters) {
		CorrelationData data = DataUtils.correlationDataFromDataStore(parameters.getCorrelationDataName());
		GroupData groupData = parameters.getGroupDataName() == null ? null
				: DataUtils.groupDataFromDataStore(parameters.getGroupDataName());
		int correlationIndex = DataUtils.getColumnIndex(parameters.getCorrelationColumn(), data);
		// A null p-value index turns the p-value test below off.
		Integer pValueIndex = DataUtils.getColumnIndex(parameters.getPValueColumn(), data);
		CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
		for(String column : List.of("Type", "Label", "User-Defined Group")) {
			TableUtils.ensureColumnExists(network, CyNode.class, column, String.class);
		}
		for(String column : data.getColumns()) {
			TableUtils.ensureColumnExists(network, CyEdge.class, column, Double.class);
		}
		Map<String, CyNode> nodes = new HashMap<String, CyNode>();
		for(int row = 0; row < data.getValues().size(); row++) {
			List<Double> values = data.getValues().get(row);
			Double correlation = values.get(correlationIndex);
			Double pValue = pValueIndex == null ? null : values.get(pValueIndex);
			// Skips a row with no correlation, with an absolute correlation below the minimum, or,
			// when a p-value column is set, with a missing p-value or one above the maximum. With
			// minimum 0.5 and maximum 0.05, correlation -0.6 with p 0.01 passes, while 0.4, or p
			// 0.2, fails.
			if(correlation == null || Math.abs(correlation) < parameters.getMinAbsCorrelation()
					|| (pValueIndex != null && (pValue == null || pValue > parameters.getMaxPValue()))) {
				continue;
			}
			String source = data.getSourceNameOrId().get(row);
			String target = data.getTargetNameOrId().get(row);
			// Nodes are shared by name, so a name found in several rows becomes one node, whose
			// group comes from the first of those rows.
			CyEdge edge = network.addEdge(node(network, nodes, source, DataUtils.getSourceGroup(data, row, groupData)),
					node(network, nodes, target, DataUtils.getTargetGroup(data, row, groupData)), false);
			// Gives names such as "A (correlation) B".
			network.getRow(edge).set(CyNetwork.NAME, source + " (correlation) " + target);
			for(int i = 0; i < values.size(); i++) {
				// Copies the whole row, including the correlation and the p-value, into the edge
				// column at the same position.
				network.getRow(edge).set(data.getColumns()[i], values.get(i));
			}
		}
		// No node means no row passed, so the task fails instead of adding an empty network.
		if(nodes.isEmpty()) {
			throw new IllegalStateException("No row of " + data.getName()
					+ " passes the correlation and p-value thresholds.");
		}
		AbstractBuildNetworkTask.addNetwork(network, data.getName(), new NetworkData(parameters));
	}

	/**
	 * Creates and labels a node the first time a name is seen; later calls return that node
	 * unchanged and ignore their group. Every node is typed Compound, which gives it the ellipse
	 * shape.
	 */
	private static CyNode node(CyNetwork network, Map<String, CyNode> nodes, String name, String group) {
		CyNode node = nodes.get(name);
		if(node == null) {
			node = network.addNode();
			nodes.put(name, node);
			CyRow row = network.getRow(node);
			row.set(CyNetwork.NAME, name);
			row.set("Type", "Compound");
			row.set("Label", name);
			row.set("User-Defined Group", group);
		}
		return node;
	}
}
