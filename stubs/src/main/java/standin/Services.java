// Stand-in for the host's services.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;

import javax.swing.JFrame;

import org.cytoscape.application.*;
import org.cytoscape.application.events.*;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.*;
import org.cytoscape.model.*;
import org.cytoscape.model.subnetwork.*;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.view.layout.*;
import org.cytoscape.view.model.*;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.vizmap.*;
import org.cytoscape.work.*;
import org.osgi.framework.*;

class Services implements CyApplicationManager, CyApplicationConfiguration, CyVersion, CySwingApplication,
		CyEventHelper, CyNetworkFactory, CyNetworkManager, CyNetworkNaming, CyNetworkTableManager, CyRootNetworkManager,
		CyNetworkViewFactory, CyNetworkViewManager, VisualStyleFactory, VisualMappingManager, CyLayoutAlgorithmManager,
		NewNetworkSelectedNodesOnlyTaskFactory {
	private final BundleContext context;
	private final Set<CyNetwork> networks = new CopyOnWriteArraySet<>();
	private final Set<CyNetworkView> views = new CopyOnWriteArraySet<>();
	private final Set<VisualStyle> styles = new CopyOnWriteArraySet<>();
	private final Map<CyNetworkView, VisualStyle> viewStyles = new ConcurrentHashMap<>();
	private final VisualStyle defaultStyle = new Style("default");
	private volatile CyNetwork currentNetwork;
	private volatile CyNetworkView currentView;

	Services(BundleContext context) {
		this.context = context;
		styles.add(defaultStyle);
	}

	public CyNetwork getCurrentNetwork() { return currentNetwork; }
	public CyNetworkView getCurrentNetworkView() { return currentView; }

	public void setCurrentNetwork(CyNetwork network) {
		setCurrent(network, getNetworkViews(network).stream().findFirst().orElse(null));
	}

	public void setCurrentNetworkView(CyNetworkView view) {
		setCurrent(view == null ? currentNetwork : view.getModel(), view);
	}

	private void setCurrent(CyNetwork network, CyNetworkView view) {
		CyNetwork oldNetwork = currentNetwork;
		CyNetworkView oldView = currentView;
		currentNetwork = network;
		currentView = view;
		if (network != oldNetwork) {
			fireEvent(new SetCurrentNetworkEvent(this, network));
		}
		if (view != oldView) {
			fireEvent(new SetCurrentNetworkViewEvent(this, view));
		}
		Host.refresh();
	}

	public JFrame getJFrame() { return Host.window; }

	public <E extends CyEvent<?>> void fireEvent(E event) {
		Class<?> type = event.getListenerClass();
		try {
			for (ServiceReference<?> ref : context.getServiceReferences(type, null)) {
				try {
					type.getMethod("handleEvent", event.getClass()).invoke(context.getService(ref), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				}
			}
		} catch (InvalidSyntaxException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This does nothing in this stub, unlike Cytoscape, whose event helper at once sends any
	 * payload events it has collected; here fireEvent already hands each event to its listeners
	 * straight away.
	 */
	public void flushPayloadEvents() {
	}

	public CyNetwork createNetwork() {
		return new Network.Root(this).addSubNetwork();
	}

	public void addNetwork(CyNetwork network) {
		networks.add(network);
		Host.refresh();
	}

	public Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<>(networks);
	}

	public String getSuggestedNetworkTitle(String desiredTitle) {
		Set<String> names = networks.stream().map(Object::toString).collect(Collectors.toSet());
		String title = desiredTitle;
		for (int i = 1; names.contains(title); i++) {
			title = desiredTitle + " (" + i + ")";
		}
		return title;
	}

	public CyTable getTable(CyNetwork network, Class<? extends CyIdentifiable> type, String namespace) {
		return network.getTable(type, namespace);
	}

	public CyRootNetwork getRootNetwork(CyNetwork network) {
		return ((Network) network).root;
	}

	public CyNetworkView createNetworkView(CyNetwork network) {
		return new ViewImpl.Net(network);
	}

	public void addNetworkView(CyNetworkView view) {
		views.add(view);
		setCurrentNetworkView(view);
	}

	public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
		return views.stream().filter(view -> view.getModel() == network).collect(Collectors.toList());
	}

	public VisualStyle createVisualStyle(String title) {
		return new Style(title);
	}

	public void addVisualStyle(VisualStyle style) {
		styles.add(style);
	}

	public Set<VisualStyle> getAllVisualStyles() {
		return new LinkedHashSet<>(styles);
	}

	public void setVisualStyle(VisualStyle style, CyNetworkView view) {
		styles.add(style);
		viewStyles.put(view, style);
	}

	public VisualStyle getVisualStyle(CyNetworkView view) {
		return viewStyles.getOrDefault(view, defaultStyle);
	}

	public CyLayoutAlgorithm getDefaultLayout() {
		return new CyLayoutAlgorithm() {
			public Object createLayoutContext() {
				return null;
			}

			public TaskIterator createTaskIterator(CyNetworkView view, Object layoutContext,
					Set<View<CyNode>> nodesToLayOut, String layoutAttribute) {
				return new TaskIterator(new AbstractTask() {
					public void run(TaskMonitor taskMonitor) {
						List<View<CyNode>> nodes = new ArrayList<>(nodesToLayOut.isEmpty() ? view.getNodeViews() : nodesToLayOut);
						int columns = (int) Math.ceil(Math.sqrt(nodes.size()));
						for (int i = 0; i < nodes.size(); i++) {
							nodes.get(i).setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, 80.0 * (i % columns));
							nodes.get(i).setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, 80.0 * (i / columns));
						}
					}
				});
			}
		};
	}

	public TaskIterator createTaskIterator(CyNetwork network) {
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				CySubNetwork sub = getRootNetwork(network).addSubNetwork();
				CyTableUtil.getNodesInState(network, CyNetwork.SELECTED, true).forEach(sub::addNode);
				network.getEdgeList().stream()
						.filter(edge -> sub.containsNode(edge.getSource()) && sub.containsNode(edge.getTarget()))
						.forEach(sub::addEdge);
				copyValues(network, sub, CyNode.class, sub.getNodeList());
				copyValues(network, sub, CyEdge.class, sub.getEdgeList());
				sub.getRow(sub).set(CyNetwork.NAME, getSuggestedNetworkTitle(network.toString()));
				addNetwork(sub);
				addNetworkView(createNetworkView(sub));
			}
		});
	}

	private static void copyValues(CyNetwork from, CyNetwork to, Class<? extends CyIdentifiable> type,
			List<? extends CyIdentifiable> elements) {
		Table table = (Table) to.getTable(type, CyNetwork.DEFAULT_ATTRS);
		for (CyColumn column : from.getTable(type, CyNetwork.DEFAULT_ATTRS).getColumns()) {
			String name = column.getName();
			table.add(name, column.getType(), column.getListElementType(), column.isImmutable());
			if (!name.equals(CyIdentifiable.SUID)) {
				elements.forEach(element -> to.getRow(element).set(name, from.getRow(element).getRaw(name)));
			}
		}
	}
}
