// Stand-in for the host's views.
package standin;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.cytoscape.model.*;
import org.cytoscape.view.model.*;

class ViewImpl<S> implements View<S> {
	private final Long suid = Network.nextSuid();
	private final S model;
	private final Map<VisualProperty<?>, Object> values = new ConcurrentHashMap<>();

	ViewImpl(S model) {
		this.model = model;
	}

	public Long getSUID() { return suid; }
	public S getModel() { return model; }

	@SuppressWarnings("unchecked")
	public <T> T getVisualProperty(VisualProperty<T> vp) {
		return (T) values.getOrDefault(vp, vp.getDefault());
	}

	public <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value) {
		if (value == null) {
			values.remove(vp);
		} else {
			values.put(vp, value);
		}
	}

	static final class Net extends ViewImpl<CyNetwork> implements CyNetworkView {
		private final Map<CyNode, View<CyNode>> nodeViews = new ConcurrentHashMap<>();
		private final Map<CyEdge, View<CyEdge>> edgeViews = new ConcurrentHashMap<>();

		Net(CyNetwork network) {
			super(network);
		}

		public View<CyNode> getNodeView(CyNode node) {
			return getModel().containsNode(node) ? nodeViews.computeIfAbsent(node, ViewImpl::new) : null;
		}

		public View<CyEdge> getEdgeView(CyEdge edge) {
			return getModel().containsEdge(edge) ? edgeViews.computeIfAbsent(edge, ViewImpl::new) : null;
		}

		public Collection<View<CyNode>> getNodeViews() {
			return getModel().getNodeList().stream().map(this::getNodeView).filter(Objects::nonNull)
					.collect(Collectors.toList());
		}

		public void updateView() {
			Host.refresh();
		}
	}
}
