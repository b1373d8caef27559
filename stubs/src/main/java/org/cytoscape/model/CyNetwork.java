// Stand-in for the Cytoscape API type org.cytoscape.model.CyNetwork: a graph of nodes and edges with its tables.
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

/** Nodes, edges and the tables of their attributes. */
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

    CyNode getNode(long suid);

    CyEdge getEdge(long suid);

    List<CyNode> getNeighborList(CyNode node, CyEdge.Type type);

    List<CyEdge> getAdjacentEdgeList(CyNode node, CyEdge.Type type);

    List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type);

    CyTable getDefaultNetworkTable();

    CyTable getDefaultNodeTable();

    CyTable getDefaultEdgeTable();

    /** The row of a node, edge or network in the DEFAULT_ATTRS table. */
    CyRow getRow(CyIdentifiable entry);

    /** The row of a node, edge or network in the table of the namespace. */
    CyRow getRow(CyIdentifiable entry, String namespace);

    CyTable getTable(Class<? extends CyIdentifiable> type, String namespace);
}
