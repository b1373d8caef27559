// Stand-in for the Cytoscape API type org.cytoscape.model.CyTableUtil: finding nodes and edges by a Boolean column.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.List;

/** Helpers over a network's DEFAULT_ATTRS tables. */
public final class CyTableUtil {
    private CyTableUtil() {
    }

    /** The nodes whose Boolean column holds the state, for example the selected nodes. */
    public static List<CyNode> getNodesInState(CyNetwork network, String columnName, boolean state) {
        return inState(network, network.getNodeList(), columnName, state);
    }

    /** The edges whose Boolean column holds the state. */
    public static List<CyEdge> getEdgesInState(CyNetwork network, String columnName, boolean state) {
        return inState(network, network.getEdgeList(), columnName, state);
    }

    private static <T extends CyIdentifiable> List<T> inState(CyNetwork network, List<T> items, String columnName,
            boolean state) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (Boolean.valueOf(state).equals(network.getRow(item).get(columnName, Boolean.class))) {
                result.add(item);
            }
        }
        return result;
    }
}
