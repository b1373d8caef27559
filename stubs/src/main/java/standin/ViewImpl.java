// Stand-in for the host's views: View and CyNetworkView holding visual property values in memory.
package standin;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;

/** The view of a node, edge or network: its visual property values, an unset one at the property's default. */
class ViewImpl<S> implements View<S> {
    private final Long suid = Network.nextSuid();
    private final S model;
    private final Map<VisualProperty<?>, Object> values = new ConcurrentHashMap<>();

    ViewImpl(S model) {
        this.model = model;
    }

    public Long getSUID() {
        return suid;
    }

    public S getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public <T> T getVisualProperty(VisualProperty<T> vp) {
        Object value = values.get(vp);
        return value == null ? vp.getDefault() : (T) value;
    }

    /** Sets the value; null returns the property to its default. */
    public <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value) {
        if (value == null) {
            values.remove(vp);
        } else {
            values.put(vp, value);
        }
    }

    /** The view of a network; its node and edge views follow the nodes and edges that the network has now. */
    static final class Net extends ViewImpl<CyNetwork> implements CyNetworkView {
        private final Map<CyNode, View<CyNode>> nodeViews = new HashMap<>();
        private final Map<CyEdge, View<CyEdge>> edgeViews = new HashMap<>();

        Net(CyNetwork network) {
            super(network);
        }

        public View<CyNode> getNodeView(CyNode node) {
            return view(nodeViews, node, getModel().containsNode(node));
        }

        public View<CyEdge> getEdgeView(CyEdge edge) {
            return view(edgeViews, edge, getModel().containsEdge(edge));
        }

        public Collection<View<CyNode>> getNodeViews() {
            List<CyNode> nodes = getModel().getNodeList();
            synchronized (nodeViews) {
                nodeViews.keySet().retainAll(new HashSet<>(nodes));
            }
            return nodes.stream().map(this::getNodeView).filter(Objects::nonNull).collect(Collectors.toList());
        }

        public Collection<View<CyEdge>> getEdgeViews() {
            List<CyEdge> edges = getModel().getEdgeList();
            synchronized (edgeViews) {
                edgeViews.keySet().retainAll(new HashSet<>(edges));
            }
            return edges.stream().map(this::getEdgeView).filter(Objects::nonNull).collect(Collectors.toList());
        }

        /** The view of a node or edge that is in the network, made on first use; null (and forgotten) otherwise. */
        private static <T> View<T> view(Map<T, View<T>> views, T element, boolean inNetwork) {
            synchronized (views) {
                if (!inNetwork) {
                    views.remove(element);
                    return null;
                }
                return views.computeIfAbsent(element, ViewImpl::new);
            }
        }

        /** Shows the view's current state in the main window. */
        public void updateView() {
            Host.refresh();
        }

        /** The main window shows the view as tables, so there is no zoom to fit. */
        public void fitContent() {
        }
    }
}
