// Stand-in for the Cytoscape API's CyTableUtil.
package org.cytoscape.model;

import java.util.List;
import java.util.stream.Collectors;

public final class CyTableUtil {
	private CyTableUtil() {
	}

	/**
	 * Unlike Cytoscape, this stub does not check that the column exists and is Boolean.
	 */
	public static List<CyNode> getNodesInState(CyNetwork network, String columnName, boolean state) {
		return inState(network, network.getNodeList(), columnName, state);
	}

	private static <T extends CyIdentifiable> List<T> inState(CyNetwork network, List<T> all, String column,
			boolean state) {
		return all.stream().filter(e -> Boolean.valueOf(state).equals(network.getRow(e).get(column, Boolean.class)))
				.collect(Collectors.toList());
	}
}
