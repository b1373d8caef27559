// Stand-in for the Cytoscape API's CyNetwork.
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

/**
 * A subset: Cytoscape's interface also has SUID lookups, adjacent-edge lists, and default edge and
 * network tables.
 */
public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";
	String SELECTED = "selected";
	String DEFAULT_ATTRS = "USER";
	String LOCAL_ATTRS = "LOCAL";
	String HIDDEN_ATTRS = "HIDDEN";

	CyNode addNode();

	boolean removeNodes(Collection<CyNode> nodes);

	CyEdge addEdge(CyNode source, CyNode target, boolean isDirected);

	boolean removeEdges(Collection<CyEdge> edges);

	int getNodeCount();

	int getEdgeCount();

	List<CyNode> getNodeList();

	List<CyEdge> getEdgeList();

	boolean containsNode(CyNode node);

	boolean containsEdge(CyEdge edge);

	List<CyNode> getNeighborList(CyNode node, CyEdge.Type type);

	List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type);

	CyTable getDefaultNodeTable();

	CyRow getRow(CyIdentifiable entry);

	CyRow getRow(CyIdentifiable entry, String namespace);

	CyTable getTable(Class<? extends CyIdentifiable> type, String namespace);
}
