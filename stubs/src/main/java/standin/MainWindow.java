// Stand-in for the host program's main window. It shows a menu bar built from the registered
// CyActions, side and bottom tab panes holding the registered CytoPanelComponents, a chooser of the
// current network, and the current network view as a table of nodes and a table of edges. Row
// selection sets "selected"; a right click on a node row opens the node context menu; a double
// click on a node or edge row runs the OPEN task factory.
package standin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;

public class MainWindow extends JFrame {
  private static final String OPEN = "(preferredAction=OPEN)";

  private final BundleContext context;
  private final CyApplicationManager applicationManager;
  private final CyNetworkManager networkManager;
  private final Map<ServiceReference<?>, CyAction> actions = new LinkedHashMap<>();
  private final Map<ServiceReference<?>, CytoPanelComponent> panels = new LinkedHashMap<>();
  private final JMenuBar menuBar = new JMenuBar();
  private final JTabbedPane west = new JTabbedPane();
  private final JTabbedPane south = new JTabbedPane();
  private final JTabbedPane east = new JTabbedPane();
  private final DefaultComboBoxModel<CyNetwork> networks = new DefaultComboBoxModel<>();
  private final Rows nodes = new Rows("name", "Type", "Label", "fill colour", "selected");
  private final Rows edges = new Rows("name", "selected");
  private final JLabel status = new JLabel(" ");
  private boolean refreshing;

  public MainWindow(BundleContext context, CyApplicationManager applicationManager, CyNetworkManager networkManager) {
    super("Cytoscape (stand-in host)");
    this.context = context;
    this.applicationManager = applicationManager;
    this.networkManager = networkManager;
    setName(getTitle());
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(1200, 800);
    setJMenuBar(menuBar);

    JComboBox<CyNetwork> chooser = new JComboBox<>(networks);
    chooser.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        return super.getListCellRendererComponent(list, value == null ? " " : name((CyNetwork) value), index, selected, focus);
      }
    });
    chooser.addActionListener(e -> {
      CyNetwork network = (CyNetwork) networks.getSelectedItem();
      if (!refreshing && network != null && network != applicationManager.getCurrentNetwork()) {
        applicationManager.setCurrentNetwork(network);
        refresh();
      }
    });
    JPanel top = new JPanel(new BorderLayout());
    top.add(new JLabel("Network: "), BorderLayout.WEST);
    top.add(chooser, BorderLayout.CENTER);

    nodes.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        Color colour = null;
        try {
          colour = Color.decode(String.valueOf(value));
        } catch (NumberFormatException e) {
          // not a colour: plain cell
        }
        setBackground(colour != null ? colour : selected ? table.getSelectionBackground() : table.getBackground());
        setForeground(colour == null ? (selected ? table.getSelectionForeground() : table.getForeground())
            : (colour.getRed() * 299 + colour.getGreen() * 587 + colour.getBlue() * 114) / 1000 < 128 ? Color.WHITE : Color.BLACK);
        return this;
      }
    });
    JSplitPane centre = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(nodes), new JScrollPane(edges));
    centre.setResizeWeight(0.6);

    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(south, BorderLayout.CENTER);
    bottom.add(status, BorderLayout.SOUTH);
    for (JTabbedPane pane : Arrays.asList(west, south, east)) {
      pane.setVisible(false);
    }
    add(top, BorderLayout.NORTH);
    add(west, BorderLayout.WEST);
    add(centre, BorderLayout.CENTER);
    add(east, BorderLayout.EAST);
    add(bottom, BorderLayout.SOUTH);

    String filter = "(|(" + Constants.OBJECTCLASS + "=" + CyAction.class.getName() + ")("
        + Constants.OBJECTCLASS + "=" + CytoPanelComponent.class.getName() + "))";
    try {
      context.addServiceListener(event -> {
        ServiceReference<?> ref = event.getServiceReference();
        if (event.getType() == ServiceEvent.REGISTERED) {
          Object service = context.getService(ref);
          onEdt(() -> added(ref, service));
        } else if (event.getType() == ServiceEvent.UNREGISTERING) {
          onEdt(() -> removed(ref));
        }
      }, filter);
    } catch (InvalidSyntaxException e) {
      throw new IllegalStateException(e);
    }
    List<ServiceReference<?>> existing = new ArrayList<>(references(CyAction.class, null));
    existing.addAll(references(CytoPanelComponent.class, null));
    for (ServiceReference<?> ref : existing) {
      Object service = context.getService(ref);
      onEdt(() -> added(ref, service));
    }
    refresh();
  }

  /** Rebuilds the network chooser and the tables from the current network view. */
  public void refresh() {
    onEdt(() -> {
      refreshing = true;
      try {
        networks.removeAllElements();
        for (CyNetwork network : networkManager.getNetworkSet()) {
          networks.addElement(network);
        }
        networks.setSelectedItem(applicationManager.getCurrentNetwork());
        CyNetworkView view = applicationManager.getCurrentNetworkView();
        CyNetwork network = view == null ? null : view.getModel();
        nodes.fill(network, network == null ? List.of() : network.getNodeList(), node -> new Object[] {
            text(network, node, CyNetwork.NAME), text(network, node, "Type"), text(network, node, "Label"),
            colour(view.getNodeView((CyNode) node)), selected(network, node) });
        edges.fill(network, network == null ? List.of() : network.getEdgeList(),
            edge -> new Object[] { text(network, edge, CyNetwork.NAME), selected(network, edge) });
      } finally {
        refreshing = false;
      }
    });
  }

  public void setStatus(String message) {
    onEdt(() -> status.setText(message == null || message.isEmpty() ? " " : message));
  }

  /** The context menu of a node of the current view, from every CyNodeViewContextMenuFactory. */
  public JPopupMenu nodePopup(CyNode node) {
    JPopupMenu popup = new JPopupMenu();
    CyNetworkView view = applicationManager.getCurrentNetworkView();
    View<CyNode> nodeView = view == null ? null : view.getNodeView(node);
    if (nodeView == null) {
      return popup;
    }
    for (ServiceReference<CyNodeViewContextMenuFactory> ref : references(CyNodeViewContextMenuFactory.class, null)) {
      CyMenuItem item = context.getService(ref).createMenuItem(view, nodeView);
      if (item != null && item.getMenuItem() != null) {
        menu(popup, (String) ref.getProperty("preferredMenu")).add(item.getMenuItem());
      }
    }
    return popup;
  }

  /** Runs the task factories registered with preferredAction=OPEN for a node or edge of the current view. */
  public void open(CyIdentifiable nodeOrEdge) {
    CyNetworkView view = applicationManager.getCurrentNetworkView();
    if (view == null) {
      return;
    }
    DialogTaskManager taskManager = context.getService(context.getServiceReference(DialogTaskManager.class));
    if (nodeOrEdge instanceof CyNode) {
      View<CyNode> nodeView = view.getNodeView((CyNode) nodeOrEdge);
      for (ServiceReference<NodeViewTaskFactory> ref : references(NodeViewTaskFactory.class, OPEN)) {
        NodeViewTaskFactory factory = context.getService(ref);
        if (nodeView != null && factory.isReady(nodeView, view)) {
          taskManager.execute(factory.createTaskIterator(nodeView, view));
        }
      }
    } else if (nodeOrEdge instanceof CyEdge) {
      View<CyEdge> edgeView = view.getEdgeView((CyEdge) nodeOrEdge);
      for (ServiceReference<EdgeViewTaskFactory> ref : references(EdgeViewTaskFactory.class, OPEN)) {
        EdgeViewTaskFactory factory = context.getService(ref);
        if (edgeView != null && factory.isReady(edgeView, view)) {
          taskManager.execute(factory.createTaskIterator(edgeView, view));
        }
      }
    }
  }

  private void added(ServiceReference<?> ref, Object service) {
    List<String> classes = Arrays.asList((String[]) ref.getProperty(Constants.OBJECTCLASS));
    if (classes.contains(CyAction.class.getName()) && !actions.containsKey(ref)) {
      actions.put(ref, (CyAction) service);
      rebuildMenuBar();
    }
    if (classes.contains(CytoPanelComponent.class.getName()) && !panels.containsKey(ref)) {
      CytoPanelComponent panel = (CytoPanelComponent) service;
      panels.put(ref, panel);
      JTabbedPane pane = pane(panel.getCytoPanelName());
      pane.addTab(panel.getTitle(), panel.getComponent());
      pane.setSelectedComponent(panel.getComponent());
      pane.setVisible(true);
      revalidate();
    }
  }

  private void removed(ServiceReference<?> ref) {
    if (actions.remove(ref) != null) {
      rebuildMenuBar();
    }
    CytoPanelComponent panel = panels.remove(ref);
    if (panel != null) {
      JTabbedPane pane = pane(panel.getCytoPanelName());
      pane.remove(panel.getComponent());
      pane.setVisible(pane.getTabCount() > 0);
      revalidate();
    }
  }

  private void rebuildMenuBar() {
    menuBar.removeAll();
    for (CyAction action : actions.values()) {
      String path = action.getPreferredMenu();
      menu(menuBar, path == null || path.isEmpty() ? "Apps" : path).add(new JMenuItem(action));
    }
    menuBar.revalidate();
    menuBar.repaint();
  }

  private JTabbedPane pane(CytoPanelName name) {
    return name == CytoPanelName.EAST ? east : name == CytoPanelName.SOUTH ? south : west;
  }

  /** The menu under root at a "." separated path, made as needed; bracketed gravities are ignored. */
  private static JComponent menu(JComponent root, String path) {
    JComponent menu = root;
    for (String part : (path == null ? "" : path.replaceAll("\\[[^\\]]*\\]", "")).split("\\.")) {
      String name = part.trim();
      if (name.isEmpty()) {
        continue;
      }
      JMenu next = null;
      for (Component child : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
        if (child instanceof JMenu && name.equals(((JMenu) child).getText())) {
          next = (JMenu) child;
        }
      }
      if (next == null) {
        next = new JMenu(name);
        menu.add(next);
      }
      menu = next;
    }
    return menu;
  }

  private <S> List<ServiceReference<S>> references(Class<S> type, String filter) {
    try {
      List<ServiceReference<S>> refs = new ArrayList<>(context.getServiceReferences(type, filter));
      refs.sort(Comparator.comparing(ref -> (Long) ref.getProperty(Constants.SERVICE_ID)));
      return refs;
    } catch (InvalidSyntaxException e) {
      throw new IllegalArgumentException(e);
    }
  }

  private static void onEdt(Runnable work) {
    if (SwingUtilities.isEventDispatchThread()) {
      work.run();
    } else {
      SwingUtilities.invokeLater(work);
    }
  }

  private static String name(CyNetwork network) {
    return text(network, network, CyNetwork.NAME);
  }

  private static String text(CyNetwork network, CyIdentifiable element, String column) {
    CyRow row = network.getRow(element);
    Object value = row.getTable().getColumn(column) == null ? null : row.getRaw(column);
    return value == null ? "" : value.toString();
  }

  private static boolean selected(CyNetwork network, CyIdentifiable element) {
    return Boolean.TRUE.equals(network.getRow(element).get(CyNetwork.SELECTED, Boolean.class));
  }

  private static String colour(View<CyNode> nodeView) {
    Paint paint = nodeView == null ? null : nodeView.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
    if (paint instanceof Color) {
      Color c = (Color) paint;
      return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }
    return paint == null ? "" : paint.toString();
  }

  /** A table of the nodes or edges of the shown network, one row each. */
  private final class Rows extends JTable {
    private CyNetwork network;
    private List<? extends CyIdentifiable> elements = List.of();

    Rows(String... columns) {
      super(new DefaultTableModel(columns, 0) {
        public boolean isCellEditable(int row, int column) {
          return false;
        }
      });
      getSelectionModel().addListSelectionListener(e -> {
        if (!e.getValueIsAdjusting() && !refreshing) {
          List<? extends CyIdentifiable> shown = elements;
          boolean[] selected = new boolean[shown.size()];
          for (int i = 0; i < selected.length; i++) {
            selected[i] = isRowSelected(i);
          }
          for (int i = 0; i < selected.length; i++) {
            network.getRow(shown.get(i)).set(CyNetwork.SELECTED, selected[i]);
          }
        }
      });
      addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          popup(e);
        }

        public void mouseReleased(MouseEvent e) {
          popup(e);
        }

        public void mouseClicked(MouseEvent e) {
          int row = rowAtPoint(e.getPoint());
          if (row >= 0 && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
            open(elements.get(row));
          }
        }
      });
    }

    private void popup(MouseEvent e) {
      int row = rowAtPoint(e.getPoint());
      if (e.isPopupTrigger() && row >= 0 && elements.get(row) instanceof CyNode) {
        nodePopup((CyNode) elements.get(row)).show(this, e.getX(), e.getY());
      }
    }

    void fill(CyNetwork network, List<? extends CyIdentifiable> elements, Function<CyIdentifiable, Object[]> values) {
      this.network = network;
      this.elements = elements;
      DefaultTableModel model = (DefaultTableModel) getModel();
      model.setRowCount(0);
      for (CyIdentifiable element : elements) {
        model.addRow(values.apply(element));
      }
      clearSelection();
      for (int i = 0; i < elements.size(); i++) {
        if (selected(network, elements.get(i))) {
          addRowSelectionInterval(i, i);
        }
      }
    }
  }
}
