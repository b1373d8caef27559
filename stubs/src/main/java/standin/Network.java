// Stand-in for the host's network model in memory.
package standin;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.*;

import org.cytoscape.event.*;
import org.cytoscape.model.*;
import org.cytoscape.model.events.*;
import org.cytoscape.model.subnetwork.*;

class Network implements CyNetwork {
	private static final AtomicLong SUIDS = new AtomicLong();

	private final Long suid = nextSuid();
	final Root root;
	final CyEventHelper events;
	private final Set<CyIdentifiable> elements = new LinkedHashSet<>();
	private final Map<String, CyTable> tables = new HashMap<>();

	Network(Root root, CyEventHelper events) {
		this.root = root == null ? (Root) this : root;
		this.events = events;
		for (Class<?> type : List.of(CyNetwork.class, CyNode.class, CyEdge.class)) {
			Table local = new Table(true);
			tables.put(type.getName() + DEFAULT_ATTRS, local);
			tables.put(type.getName() + LOCAL_ATTRS, local);
			tables.put(type.getName() + HIDDEN_ATTRS, new Table(false));
		}
	}

	static long nextSuid() {
		return SUIDS.incrementAndGet();
	}

	public Long getSUID() { return suid; }

	public CyNode addNode() {
		long id = nextSuid();
		CyNode node = () -> id;
		add(node);
		return node;
	}

	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		long id = nextSuid();
		CyEdge edge = new CyEdge() {
			public Long getSUID() { return id; }
			public CyNode getSource() { return source; }
			public CyNode getTarget() { return target; }
			public boolean isDirected() { return isDirected; }
		};
		add(edge);
		return edge;
	}

	boolean add(CyIdentifiable element) {
		if (root != this) {
			root.put(element);
		}
		boolean added = put(element);
		if (added) {
			events.fireEvent(element instanceof CyNode ? new AddedNodesEvent(this, List.of((CyNode) element))
					: new AddedEdgesEvent(this, List.of((CyEdge) element)));
		}
		return added;
	}

	synchronized boolean put(CyIdentifiable element) {
		boolean added = elements.add(element);
		if (added) {
			getRow(element).set(SELECTED, false);
		}
		return added;
	}

	public boolean removeNodes(Collection<CyNode> nodes) {
		Set<CyNode> gone = new HashSet<>(nodes);
		removeEdges(getEdgeList().stream().filter(edge -> gone.contains(edge.getSource())
				|| gone.contains(edge.getTarget())).collect(Collectors.toList()));
		return remove(gone, new RemovedNodesEvent(this));
	}

	public boolean removeEdges(Collection<CyEdge> edges) {
		return remove(new HashSet<>(edges), new RemovedEdgesEvent(this));
	}

	private boolean remove(Set<?> gone, CyEvent<?> event) {
		boolean removed;
		synchronized (this) {
			removed = elements.removeIf(gone::contains);
		}
		if (removed) {
			events.fireEvent(event);
		}
		return removed;
	}

	public int getNodeCount() {
		return getNodeList().size();
	}

	public int getEdgeCount() {
		return getEdgeList().size();
	}

	public List<CyNode> getNodeList() {
		return list(CyNode.class);
	}

	public List<CyEdge> getEdgeList() {
		return list(CyEdge.class);
	}

	private synchronized <T> List<T> list(Class<T> type) {
		return elements.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	public synchronized boolean containsNode(CyNode node) {
		return elements.contains(node);
	}

	public synchronized boolean containsEdge(CyEdge edge) {
		return elements.contains(edge);
	}

	// Callers ask for CyEdge.Type.ANY only.
	public List<CyNode> getNeighborList(CyNode node, CyEdge.Type type) {
		return adjacent(node).map(edge -> other(edge, node)).distinct().collect(Collectors.toList());
	}

	/**
	 * The edge type is ignored in this stub, so every edge joining the two nodes is returned
	 * whatever its direction, unlike Cytoscape, which keeps only edges of the given CyEdge.Type.
	 */
	public List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type) {
		return adjacent(source).filter(edge -> other(edge, source) == target).collect(Collectors.toList());
	}

	private Stream<CyEdge> adjacent(CyNode node) {
		return getEdgeList().stream().filter(edge -> edge.getSource() == node || edge.getTarget() == node);
	}

	private static CyNode other(CyEdge edge, CyNode node) {
		return edge.getSource() == node ? edge.getTarget() : edge.getSource();
	}

	public CyTable getDefaultNodeTable() {
		return getTable(CyNode.class, DEFAULT_ATTRS);
	}

	public CyRow getRow(CyIdentifiable entry) {
		return getRow(entry, DEFAULT_ATTRS);
	}

	public CyRow getRow(CyIdentifiable entry, String namespace) {
		Class<?> type = entry instanceof CyNode ? CyNode.class : entry instanceof CyEdge ? CyEdge.class : CyNetwork.class;
		return tables.get(type.getName() + namespace).getRow(entry.getSUID());
	}

	public CyTable getTable(Class<? extends CyIdentifiable> type, String namespace) {
		return tables.get(type.getName() + namespace);
	}

	public String toString() {
		String name = getRow(this).get(NAME, String.class);
		return name != null ? name : "Network " + suid;
	}

	static final class Root extends Network implements CyRootNetwork {
		private final CyTable sharedNodes = new Table(false);
		private final CyTable sharedEdges = new Table(false);

		Root(CyEventHelper events) {
			super(null, events);
		}

		public CySubNetwork addSubNetwork() {
			return new Sub(this);
		}

		public CyTable getSharedNodeTable() { return sharedNodes; }
		public CyTable getSharedEdgeTable() { return sharedEdges; }
	}

	static final class Sub extends Network implements CySubNetwork {
		Sub(Root root) {
			super(root, root.events);
		}

		public CyRootNetwork getRootNetwork() { return root; }

		public boolean addNode(CyNode node) {
			return add(node);
		}

		public boolean addEdge(CyEdge edge) {
			add(edge.getSource());
			add(edge.getTarget());
			return add(edge);
		}
	}
}
