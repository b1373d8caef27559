/*
 * Supplies pathway rows to the shared filter panel, available only for networks styled as pathway
 * networks. Reaction nodes are grouped by their PATHWAY column, so each pathway maps to the
 * reactions naming it. Non-reaction nodes and reactions with a missing or empty pathway are left
 * out.
 */
package org.cytoscape.MetScape.ui;

import static java.util.stream.Collectors.groupingBy;

import java.util.List;
import java.util.Map;

import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.*;

public class PathwayFilterPanel extends AbstractFilterPanel {
	public PathwayFilterPanel(CyApplicationManager applicationManager, String panelName) {
		super(applicationManager, panelName, "Pathways can be filtered in a pathway network only.", true,
				"Pathway");
	}

	@Override
	protected boolean canFilter(NetworkData networkData) {
		return networkData.getNetworkStyle() == NetworkStyle.PATHWAY;
	}

	@Override
	protected Map<String, List<CyNode>> getItems(CyNetwork network, NetworkData networkData) {
		// Null pathways are filtered out first because groupingBy throws on a null key; getPathway
		// therefore runs twice for each kept node.
		return network.getNodeList().stream().filter(node -> getPathway(network, node) != null)
				.collect(groupingBy(node -> getPathway(network, node)));
	}

	private static String getPathway(CyNetwork network, CyNode node) {
		boolean reaction = "Reaction".equals(TableUtils.getValue(network, node, "Type", String.class));
		String pathway = reaction ? TableUtils.getValue(network, node, "PATHWAY", String.class) : null;
		// An empty pathway is turned into null, so empty and missing values are dropped alike.
		return pathway == null || pathway.isEmpty() ? null : pathway;
	}
}
