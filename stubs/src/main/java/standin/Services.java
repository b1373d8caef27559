// Stand-in for the host's services: the current network and view, events, networks and their titles and tables,
// views, visual styles, the grid layout, a new network from the selection, configuration, version and the desktop.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JFrame;

import org.cytoscape.application.CyApplicationConfiguration;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.CyVersion;
import org.cytoscape.application.events.SetCurrentNetworkEvent;
import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.event.CyEvent;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNetworkTableManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.model.subnetwork.CyRootNetwork;
import org.cytoscape.model.subnetwork.CyRootNetworkManager;
import org.cytoscape.model.subnetwork.CySubNetwork;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.create.NewNetworkSelectedNodesOnlyTaskFactory;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/** The host's services in one object, registered under each of its interfaces. */
class Services implements CyApplicationManager, CyApplicationConfiguration, CyVersion, CySwingApplication,
        CyEventHelper, CyNetworkFactory, CyNetworkManager, CyNetworkNaming, CyNetworkTableManager, CyRootNetworkManager,
        CyNetworkViewFactory, CyNetworkViewManager, VisualStyleFactory, VisualMappingManager, CyLayoutAlgorithmManager,
        NewNetworkSelectedNodesOnlyTaskFactory {
    private final BundleContext context;
    private final Set<CyNetwork> networks = new CopyOnWriteArraySet<>();
    private final Set<CyNetworkView> views = new CopyOnWriteArraySet<>();
    private final VisualStyle defaultStyle = new Style("default");
    private final Set<VisualStyle> styles = new CopyOnWriteArraySet<>(List.of(defaultStyle));
    private final Map<CyNetworkView, VisualStyle> viewStyles = new ConcurrentHashMap<>();
    private final CyLayoutAlgorithm grid = new Grid();
    private volatile VisualStyle currentStyle = defaultStyle;
    private volatile CyNetwork currentNetwork;
    private volatile CyNetworkView currentView;

    Services(BundleContext context) {
        this.context = context;
    }

    // CyApplicationManager

    public CyNetwork getCurrentNetwork() {
        return currentNetwork;
    }

    public CyNetworkView getCurrentNetworkView() {
        return currentView;
    }

    /** Makes the network current, and its view (or none when it has none). */
    public void setCurrentNetwork(CyNetwork network) {
        Collection<CyNetworkView> own = network == null ? List.of() : getNetworkViews(network);
        setCurrent(network, own.isEmpty() ? null : own.iterator().next());
    }

    /** Makes the view current, and its network. */
    public void setCurrentNetworkView(CyNetworkView view) {
        setCurrent(view == null ? currentNetwork : view.getModel(), view);
    }

    private void setCurrent(CyNetwork network, CyNetworkView view) {
        boolean networkChanged;
        boolean viewChanged;
        synchronized (this) {
            networkChanged = network != currentNetwork;
            viewChanged = view != currentView;
            currentNetwork = network;
            currentView = view;
        }
        if (networkChanged) {
            fireEvent(new SetCurrentNetworkEvent(this, network));
        }
        if (viewChanged) {
            fireEvent(new SetCurrentNetworkViewEvent(this, view));
        }
        if (networkChanged || viewChanged) {
            Host.refresh();
        }
    }

    // CyApplicationConfiguration, CyVersion, CySwingApplication

    public File getConfigurationDirectoryLocation() {
        File directory = new File(System.getProperty("user.home"), "CytoscapeConfiguration");
        directory.mkdirs();
        return directory;
    }

    public String getVersion() {
        return "3.10.0";
    }

    public JFrame getJFrame() {
        return Host.window;
    }

    // CyEventHelper

    /** Hands the event at once to every registered service of its listener type; a listener's exception is printed. */
    public <E extends CyEvent<?>> void fireEvent(E event) {
        Class<?> type = event.getListenerClass();
        ServiceReference<?>[] refs;
        try {
            refs = context.getServiceReferences(type.getName(), null);
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (ServiceReference<?> ref : refs == null ? new ServiceReference<?>[0] : refs) {
            Object listener = context.getService(ref);
            try {
                type.getMethod("handleEvent", event.getClass()).invoke(listener, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                context.ungetService(ref);
            }
        }
    }

    /** Events are delivered as they are fired, so none are waiting. */
    public void flushPayloadEvents() {
    }

    // CyNetworkFactory, CyNetworkManager, CyNetworkNaming, CyNetworkTableManager, CyRootNetworkManager

    /** The first subnetwork of a new root network. */
    public CyNetwork createNetwork() {
        return new Network.Root(this).addSubNetwork();
    }

    public void addNetwork(CyNetwork network) {
        networks.add(network);
        Host.refresh();
    }

    /** Forgets the network and its views, and takes it from its root network. */
    public void destroyNetwork(CyNetwork network) {
        getNetworkViews(network).forEach(this::destroyNetworkView);
        networks.remove(network);
        if (network instanceof CySubNetwork) {
            ((CySubNetwork) network).getRootNetwork().removeSubNetwork((CySubNetwork) network);
        }
        if (network == currentNetwork) {
            setCurrentNetwork(null);
        }
        Host.refresh();
    }

    public Set<CyNetwork> getNetworkSet() {
        return new LinkedHashSet<>(networks);
    }

    public CyNetwork getNetwork(long suid) {
        for (CyNetwork network : networks) {
            if (network.getSUID() == suid) {
                return network;
            }
        }
        return null;
    }

    public boolean networkExists(long suid) {
        return getNetwork(suid) != null;
    }

    /** The title, or the title with the first free " (n)" after it, among the registered networks' names. */
    public String getSuggestedNetworkTitle(String desiredTitle) {
        String base = desiredTitle == null || desiredTitle.isEmpty() ? "Network" : desiredTitle;
        Set<String> names = new HashSet<>();
        for (CyNetwork network : networks) {
            names.add(network.getRow(network).get(CyNetwork.NAME, String.class));
        }
        String title = base;
        for (int i = 1; names.contains(title); i++) {
            title = base + " (" + i + ")";
        }
        return title;
    }

    public CyTable getTable(CyNetwork network, Class<? extends CyIdentifiable> type, String namespace) {
        return network.getTable(type, namespace);
    }

    public CyRootNetwork getRootNetwork(CyNetwork network) {
        return network instanceof CySubNetwork ? ((CySubNetwork) network).getRootNetwork()
                : network instanceof CyRootNetwork ? (CyRootNetwork) network : null;
    }

    // CyNetworkViewFactory, CyNetworkViewManager

    public CyNetworkView createNetworkView(CyNetwork network) {
        return new ViewImpl.Net(network);
    }

    /** Registers the view and makes it current. */
    public void addNetworkView(CyNetworkView view) {
        views.add(view);
        setCurrentNetworkView(view);
    }

    public void destroyNetworkView(CyNetworkView view) {
        views.remove(view);
        viewStyles.remove(view);
        if (view == currentView) {
            setCurrentNetworkView(null);
        }
        Host.refresh();
    }

    public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
        List<CyNetworkView> own = new ArrayList<>();
        for (CyNetworkView view : views) {
            if (view.getModel() == network) {
                own.add(view);
            }
        }
        return own;
    }

    public Set<CyNetworkView> getNetworkViewSet() {
        return new LinkedHashSet<>(views);
    }

    public boolean viewExists(CyNetwork network) {
        return !getNetworkViews(network).isEmpty();
    }

    // VisualStyleFactory, VisualMappingManager

    public VisualStyle createVisualStyle(String title) {
        return new Style(title);
    }

    public void addVisualStyle(VisualStyle style) {
        styles.add(style);
    }

    /** Forgets the style; its views and the current style fall back to the default style. */
    public void removeVisualStyle(VisualStyle style) {
        styles.remove(style);
        viewStyles.values().removeIf(used -> used == style);
        if (currentStyle == style) {
            currentStyle = defaultStyle;
        }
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

    public VisualStyle getCurrentVisualStyle() {
        return currentStyle;
    }

    public void setCurrentVisualStyle(VisualStyle style) {
        currentStyle = style;
    }

    // CyLayoutAlgorithmManager

    public CyLayoutAlgorithm getDefaultLayout() {
        return grid;
    }

    public CyLayoutAlgorithm getLayout(String name) {
        return grid.getName().equals(name) ? grid : null;
    }

    // NewNetworkSelectedNodesOnlyTaskFactory

    public boolean isReady(CyNetwork network) {
        return network != null && !CyTableUtil.getNodesInState(network, CyNetwork.SELECTED, true).isEmpty();
    }

    /**
     * A task that makes a network of the same family with the selected nodes, the edges between them and their
     * DEFAULT_ATTRS values; it is registered, titled after the network, given a view and made current.
     */
    public TaskIterator createTaskIterator(CyNetwork network) {
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("New network from selection");
                CySubNetwork subNetwork = getRootNetwork(network).addSubNetwork();
                for (CyNode node : CyTableUtil.getNodesInState(network, CyNetwork.SELECTED, true)) {
                    subNetwork.addNode(node);
                }
                for (CyEdge edge : network.getEdgeList()) {
                    if (subNetwork.containsNode(edge.getSource()) && subNetwork.containsNode(edge.getTarget())) {
                        subNetwork.addEdge(edge);
                    }
                }
                copyValues(network, subNetwork, CyNode.class, subNetwork.getNodeList());
                copyValues(network, subNetwork, CyEdge.class, subNetwork.getEdgeList());
                String title = getSuggestedNetworkTitle(network.getRow(network).get(CyNetwork.NAME, String.class));
                subNetwork.getRow(subNetwork).set(CyNetwork.NAME, title);
                addNetwork(subNetwork);
                addNetworkView(createNetworkView(subNetwork));
            }
        });
    }

    /** Copies the DEFAULT_ATTRS columns and the values of the elements from one network to another. */
    private static void copyValues(CyNetwork from, CyNetwork to, Class<? extends CyIdentifiable> type,
            List<? extends CyIdentifiable> elements) {
        CyTable source = from.getTable(type, CyNetwork.DEFAULT_ATTRS);
        CyTable target = to.getTable(type, CyNetwork.DEFAULT_ATTRS);
        for (CyColumn column : source.getColumns()) {
            if (target.getColumn(column.getName()) == null) {
                if (column.getListElementType() != null) {
                    target.createListColumn(column.getName(), column.getListElementType(), column.isImmutable());
                } else {
                    target.createColumn(column.getName(), column.getType(), column.isImmutable());
                }
            }
        }
        for (CyIdentifiable element : elements) {
            CyRow row = to.getRow(element);
            from.getRow(element).getAllValues().forEach(row::set);
        }
    }

    /** The "grid" layout: the nodes in rows and columns, 80 apart. */
    private static final class Grid implements CyLayoutAlgorithm {
        public String getName() {
            return "grid";
        }

        public Object createLayoutContext() {
            return new Object();
        }

        public Object getDefaultLayoutContext() {
            return createLayoutContext();
        }

        public TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext,
                Set<View<CyNode>> nodesToLayOut, String layoutAttribute) {
            return new TaskIterator(new AbstractTask() {
                public void run(TaskMonitor taskMonitor) {
                    taskMonitor.setTitle("Grid layout");
                    List<View<CyNode>> nodeViews = new ArrayList<>(nodesToLayOut == null || nodesToLayOut.isEmpty()
                            ? networkView.getNodeViews() : nodesToLayOut);
                    int columns = (int) Math.ceil(Math.sqrt(nodeViews.size()));
                    for (int i = 0; i < nodeViews.size(); i++) {
                        nodeViews.get(i).setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, 80.0 * (i % columns));
                        nodeViews.get(i).setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, 80.0 * (i / columns));
                    }
                }
            });
        }
    }
}
