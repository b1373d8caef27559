// Stand-in for the host's network model: CyNetwork, CyRootNetwork, CySubNetwork, CyNode and CyEdge kept in memory.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.events.AddedEdgesEvent;
import org.cytoscape.model.events.AddedNodesEvent;
import org.cytoscape.model.events.RemovedEdgesEvent;
import org.cytoscape.model.events.RemovedNodesEvent;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CySubNetwork;

/**
 * A network: its nodes, edges and tables (DEFAULT_ATTRS, the same table as LOCAL_ATTRS, and HIDDEN_ATTRS, for the
 * network, its nodes and its edges). Nodes and edges belong to the root network and are shared by its subnetworks.
 * Rows stay in the tables when nodes or edges are removed.
 */
class Network implements CyNetwork {
    private static final AtomicLong SUIDS = new AtomicLong();

    private final Long suid = nextSuid();
    final Root root;
    final CyEventHelper events;
    private final Map<Long, CyNode> nodes = new LinkedHashMap<>();
    private final Map<Long, CyEdge> edges = new LinkedHashMap<>();
    private final Map<CyNode, List<CyEdge>> adjacent = new HashMap<>();
    private final Map<String, CyTable> tables = new HashMap<>();

    Network(Root root, CyEventHelper events) {
        this.root = root == null ? (Root) this : root;
        this.events = events;
        for (Class<?> type : List.of(CyNetwork.class, CyNode.class, CyEdge.class)) {
            Table local = new Table(type.getSimpleName() + " " + DEFAULT_ATTRS, true);
            tables.put(key(type, DEFAULT_ATTRS), local);
            tables.put(key(type, LOCAL_ATTRS), local);
            tables.put(key(type, HIDDEN_ATTRS), new Table(type.getSimpleName() + " " + HIDDEN_ATTRS, false));
        }
    }

    /** A new SUID, unique among all networks, nodes, edges, tables and views. */
    static long nextSuid() {
        return SUIDS.incrementAndGet();
    }

    private static String key(Class<?> type, String namespace) {
        return type.getName() + "/" + namespace;
    }

    public Long getSUID() {
        return suid;
    }

    public CyNode addNode() {
        CyNode node = new Node();
        if (root != this) {
            root.put(node);
        }
        put(node);
        events.fireEvent(new AddedNodesEvent(this, List.of(node)));
        return node;
    }

    public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
        if (!containsNode(source) || !containsNode(target)) {
            throw new IllegalArgumentException("The nodes of an edge must be in the network");
        }
        CyEdge edge = new Edge(source, target, isDirected);
        if (root != this) {
            root.put(edge);
        }
        put(edge);
        events.fireEvent(new AddedEdgesEvent(this, List.of(edge)));
        return edge;
    }

    synchronized void put(CyNode node) {
        nodes.put(node.getSUID(), node);
        adjacent.put(node, new ArrayList<>());
        getRow(node).set(SELECTED, false);
    }

    synchronized void put(CyEdge edge) {
        edges.put(edge.getSUID(), edge);
        adjacent.get(edge.getSource()).add(edge);
        if (edge.getTarget() != edge.getSource()) {
            adjacent.get(edge.getTarget()).add(edge);
        }
        getRow(edge).set(SELECTED, false);
    }

    /** Removes the nodes and their edges. */
    public boolean removeNodes(Collection<CyNode> toRemove) {
        Set<CyEdge> edgesOfNodes = new LinkedHashSet<>();
        synchronized (this) {
            for (CyNode node : toRemove) {
                edgesOfNodes.addAll(adjacent.getOrDefault(node, List.of()));
            }
        }
        removeEdges(edgesOfNodes);
        boolean removed = false;
        synchronized (this) {
            for (CyNode node : toRemove) {
                removed |= nodes.remove(node.getSUID()) != null;
                adjacent.remove(node);
            }
        }
        if (removed) {
            events.fireEvent(new RemovedNodesEvent(this));
        }
        return removed;
    }

    public boolean removeEdges(Collection<CyEdge> toRemove) {
        boolean removed = false;
        synchronized (this) {
            for (CyEdge edge : toRemove) {
                if (edges.remove(edge.getSUID()) != null) {
                    removed = true;
                    adjacent.get(edge.getSource()).remove(edge);
                    adjacent.get(edge.getTarget()).remove(edge);
                }
            }
        }
        if (removed) {
            events.fireEvent(new RemovedEdgesEvent(this));
        }
        return removed;
    }

    public synchronized int getNodeCount() {
        return nodes.size();
    }

    public synchronized int getEdgeCount() {
        return edges.size();
    }

    public synchronized List<CyNode> getNodeList() {
        return new ArrayList<>(nodes.values());
    }

    public synchronized List<CyEdge> getEdgeList() {
        return new ArrayList<>(edges.values());
    }

    public synchronized boolean containsNode(CyNode node) {
        return node != null && nodes.get(node.getSUID()) == node;
    }

    public synchronized boolean containsEdge(CyEdge edge) {
        return edge != null && edges.get(edge.getSUID()) == edge;
    }

    public synchronized CyNode getNode(long suid) {
        return nodes.get(suid);
    }

    public synchronized CyEdge getEdge(long suid) {
        return edges.get(suid);
    }

    /** The other ends of the node's edges of the type, each once. */
    public List<CyNode> getNeighborList(CyNode node, CyEdge.Type type) {
        Set<CyNode> neighbors = new LinkedHashSet<>();
        for (CyEdge edge : getAdjacentEdgeList(node, type)) {
            neighbors.add(edge.getSource() == node ? edge.getTarget() : edge.getSource());
        }
        return new ArrayList<>(neighbors);
    }

    public synchronized List<CyEdge> getAdjacentEdgeList(CyNode node, CyEdge.Type type) {
        List<CyEdge> result = new ArrayList<>();
        for (CyEdge edge : adjacent.getOrDefault(node, List.of())) {
            if (isOfType(edge, node, type)) {
                result.add(edge);
            }
        }
        return result;
    }

    /** The edges between the two nodes, of the type as seen from the source. */
    public List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type) {
        List<CyEdge> result = new ArrayList<>();
        for (CyEdge edge : getAdjacentEdgeList(source, type)) {
            if ((edge.getSource() == source ? edge.getTarget() : edge.getSource()) == target) {
                result.add(edge);
            }
        }
        return result;
    }

    private static boolean isOfType(CyEdge edge, CyNode node, CyEdge.Type type) {
        switch (type) {
            case UNDIRECTED:
                return !edge.isDirected();
            case DIRECTED:
                return edge.isDirected();
            case INCOMING:
                return edge.isDirected() && edge.getTarget() == node;
            case OUTGOING:
                return edge.isDirected() && edge.getSource() == node;
            default:
                return true;
        }
    }

    public CyTable getDefaultNetworkTable() {
        return getTable(CyNetwork.class, DEFAULT_ATTRS);
    }

    public CyTable getDefaultNodeTable() {
        return getTable(CyNode.class, DEFAULT_ATTRS);
    }

    public CyTable getDefaultEdgeTable() {
        return getTable(CyEdge.class, DEFAULT_ATTRS);
    }

    public CyRow getRow(CyIdentifiable entry) {
        return getRow(entry, DEFAULT_ATTRS);
    }

    public CyRow getRow(CyIdentifiable entry, String namespace) {
        Class<? extends CyIdentifiable> type =
                entry instanceof CyNode ? CyNode.class : entry instanceof CyEdge ? CyEdge.class : CyNetwork.class;
        CyTable table = getTable(type, namespace);
        return table == null ? null : table.getRow(entry.getSUID());
    }

    public CyTable getTable(Class<? extends CyIdentifiable> type, String namespace) {
        return tables.get(key(type, namespace));
    }

    public String toString() {
        String name = getRow(this).get(NAME, String.class);
        return name != null ? name : "Network " + suid;
    }

    /** A node; it belongs to one root network. */
    static final class Node implements CyNode {
        private final Long suid = nextSuid();

        public Long getSUID() {
            return suid;
        }

        public String toString() {
            return "Node " + suid;
        }
    }

    /** An edge between two nodes. */
    static final class Edge implements CyEdge {
        private final Long suid = nextSuid();
        private final CyNode source;
        private final CyNode target;
        private final boolean directed;

        Edge(CyNode source, CyNode target, boolean directed) {
            this.source = source;
            this.target = target;
            this.directed = directed;
        }

        public Long getSUID() {
            return suid;
        }

        public CyNode getSource() {
            return source;
        }

        public CyNode getTarget() {
            return target;
        }

        public boolean isDirected() {
            return directed;
        }

        public String toString() {
            return "Edge " + suid;
        }
    }

    /** The root of a family: every node and edge of its subnetworks, and the shared node and edge tables. */
    static final class Root extends Network implements CyRootNetwork {
        private final List<CySubNetwork> subNetworks = new CopyOnWriteArrayList<>();
        private final Table sharedNodes = new Table("shared CyNode", false);
        private final Table sharedEdges = new Table("shared CyEdge", false);

        Root(CyEventHelper events) {
            super(null, events);
        }

        public CySubNetwork addSubNetwork() {
            Sub subNetwork = new Sub(this);
            subNetworks.add(subNetwork);
            return subNetwork;
        }

        public void removeSubNetwork(CySubNetwork subNetwork) {
            subNetworks.remove(subNetwork);
        }

        public List<CySubNetwork> getSubNetworkList() {
            return new ArrayList<>(subNetworks);
        }

        public CyTable getSharedNodeTable() {
            return sharedNodes;
        }

        public CyTable getSharedEdgeTable() {
            return sharedEdges;
        }

        void put(CyNode node) {
            super.put(node);
            sharedNodes.getRow(node.getSUID());
        }

        void put(CyEdge edge) {
            super.put(edge);
            sharedEdges.getRow(edge.getSUID());
        }

        /** Removes the nodes from every subnetwork as well. */
        public boolean removeNodes(Collection<CyNode> toRemove) {
            subNetworks.forEach(subNetwork -> subNetwork.removeNodes(toRemove));
            return super.removeNodes(toRemove);
        }

        /** Removes the edges from every subnetwork as well. */
        public boolean removeEdges(Collection<CyEdge> toRemove) {
            subNetworks.forEach(subNetwork -> subNetwork.removeEdges(toRemove));
            return super.removeEdges(toRemove);
        }
    }

    /** A network of a family; what it adds is added to the root as well. */
    static final class Sub extends Network implements CySubNetwork {
        Sub(Root root) {
            super(root, root.events);
        }

        public CyRootNetwork getRootNetwork() {
            return root;
        }

        public boolean addNode(CyNode node) {
            if (!root.containsNode(node)) {
                throw new IllegalArgumentException("The node is not in the root network");
            }
            if (containsNode(node)) {
                return false;
            }
            put(node);
            events.fireEvent(new AddedNodesEvent(this, List.of(node)));
            return true;
        }

        public boolean addEdge(CyEdge edge) {
            if (!root.containsEdge(edge)) {
                throw new IllegalArgumentException("The edge is not in the root network");
            }
            if (containsEdge(edge)) {
                return false;
            }
            addNode(edge.getSource());
            addNode(edge.getTarget());
            put(edge);
            events.fireEvent(new AddedEdgesEvent(this, List.of(edge)));
            return true;
        }
    }
}
