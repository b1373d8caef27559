package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.MetScape.ui.table.ExtendedJTable;
import org.cytoscape.MetScape.ui.table.ExtendedTableModel;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.events.SetCurrentNetworkEvent;
import org.cytoscape.application.events.SetCurrentNetworkListener;
import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.events.SetCurrentNetworkViewListener;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.model.events.AddedEdgesEvent;
import org.cytoscape.model.events.AddedEdgesListener;
import org.cytoscape.model.events.AddedNodesEvent;
import org.cytoscape.model.events.AddedNodesListener;
import org.cytoscape.model.events.RemovedEdgesEvent;
import org.cytoscape.model.events.RemovedEdgesListener;
import org.cytoscape.model.events.RemovedNodesEvent;
import org.cytoscape.model.events.RemovedNodesListener;
import org.cytoscape.view.model.CyNetworkView;

/**
 * A filter panel of the SOUTH panel: one table of items per network (the first column names the
 * item), whose selected rows select nodes of the current network, and the buttons Select All,
 * Deselect All, Create Subnetwork, Reapply Selection and Close. Subclasses say which networks they
 * filter, which rows a network has and what a selection of items selects.
 */
public abstract class AbstractFilterPanel extends JPanel implements CytoPanelComponent, ListSelectionListener,
    SetCurrentNetworkListener, SetCurrentNetworkViewListener, AddedEdgesListener, AddedNodesListener,
    RemovedEdgesListener, RemovedNodesListener {

  /** Compares the values of a column as they are, numbers as numbers */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static final Comparator<Object> NATURAL_ORDER = (a, b) -> ((Comparable) a).compareTo(b);

  /** Application manager for finding the current network */
  protected final CyApplicationManager applicationManager;

  /** The name of this panel shown on the panel's title bar */
  private final String panelName;

  /** The column names of the tables */
  private final String[] columns;

  /** Panel for the buttons; Close stays last */
  private final JPanel buttonPanel = new JPanel();

  /** The tables, keyed by network SUID */
  private final Map<Long, ExtendedJTable> tables = new HashMap<Long, ExtendedJTable>();

  /** The table shown, that of the current network */
  private ExtendedJTable currentTable;

  /** Scroll pane showing the current table */
  private final JScrollPane scrollPane;

  /**
   * NetworkData of the subnetwork being created, registered for it on the resulting
   * SetCurrentNetworkEvent
   */
  private NetworkData subnetworkData;

  /**
   * The network a subnetwork is being created from; non-null from the Create Subnetwork click
   * until the new network becomes current
   */
  private CyNetwork parentNetwork;

  /**
   * Creates the panel
   * 
   * @param applicationManager
   *          application manager for finding the current network
   * @param panelName
   *          name shown on the panel's title bar
   * @param itemName
   *          what a row is, plural, as the Select All and Deselect All buttons name it
   * @param columns
   *          the column names of the tables
   */
  protected AbstractFilterPanel(CyApplicationManager applicationManager, String panelName, String itemName,
      String... columns) {
    super(new BorderLayout());
    this.applicationManager = applicationManager;
    this.panelName = panelName;
    this.columns = columns;

    // the buttons above the table
    JPanel innerPanel = new JPanel();
    innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
    buttonPanel.add(createButton("Select All " + itemName, () -> currentTable.selectAll()));
    buttonPanel.add(createButton("Deselect All " + itemName, () -> currentTable.clearSelection()));
    buttonPanel.add(createButton("Create Subnetwork", this::buildSubnetwork));
    buttonPanel.add(createButton("Reapply Selection", this::applySelectionToNetwork));
    buttonPanel.add(createButton("Close", this::close));
    innerPanel.add(buttonPanel);

    // an empty table until a network is shown
    currentTable = createTable();
    currentTable.getSelectionModel().addListSelectionListener(this);
    scrollPane = new JScrollPane(currentTable);
    innerPanel.add(scrollPane);
    add(new JScrollPane(innerPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
  }

  /** Returns true when the panel can filter a network with this NetworkData */
  protected abstract boolean canFilter(NetworkData networkData);

  /** Returns the rows of the network's table, one value per column */
  protected abstract List<Object[]> getRows(CyNetwork network, NetworkData networkData);

  /**
   * Selects the nodes (and edges) of the network that the items named in the selection stand for;
   * everything is deselected before
   */
  protected abstract void select(CyNetwork network, NetworkData networkData, Set<String> selection);

  /** Marks the panel as closed in the AppData */
  protected abstract void markClosed();

  /** Adds a button before Close */
  protected void addButton(String text, Runnable action) {
    buttonPanel.add(createButton(text, action), buttonPanel.getComponentCount() - 1);
  }

  /** Creates a button running the action */
  private static JButton createButton(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(ae -> action.run());
    return button;
  }

  /** Returns the first-column values of the selected rows */
  protected Set<String> getSelection() {
    Set<String> selection = new HashSet<String>();
    for (int i : currentTable.getSelectedRows()) {
      selection.add(currentTable.getValueAt(i, 0).toString());
    }
    return selection;
  }

  /** Selects the nodes and their neighbours and returns them */
  protected static Set<CyNode> selectWithNeighbours(CyNetwork network, Collection<CyNode> nodes) {
    Set<CyNode> selected = new HashSet<CyNode>(nodes);
    for (CyNode node : nodes) {
      selected.addAll(network.getNeighborList(node, CyEdge.Type.ANY));
    }
    for (CyNode node : selected) {
      TableUtils.setValue(network, node, "selected", true);
    }
    return selected;
  }

  /** Creates an empty table with the panel's columns, sorted by the first */
  private ExtendedJTable createTable() {
    ExtendedJTable table = new ExtendedJTable();
    for (int i = 0; i < columns.length; i++) {
      ((ExtendedTableModel) table.getModel()).addColumn(columns[i]);
      ((TableRowSorter<?>) table.getRowSorter()).setComparator(i, NATURAL_ORDER);
    }
    table.getRowSorter().toggleSortOrder(0);
    table.setPreferredScrollableViewportSize(new Dimension(550, 80));
    return table;
  }

  /**
   * Shows the current network's table and fills it again with the network's rows, keeping the
   * selected items; optionally applies the selection to the network
   */
  public void refreshListForCurrentNetwork(boolean applySelectionToNetwork) {
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (network == null) {
      return;
    }

    // the listener is detached while the rows change, so the network selection is rewritten once
    // at most
    currentTable.getSelectionModel().removeListSelectionListener(this);
    ExtendedJTable table = tables.get(network.getSUID());
    if (table == null) {
      table = createTable();
      tables.put(network.getSUID(), table);
    }
    if (table != currentTable) {
      currentTable = table;
      scrollPane.getViewport().setView(currentTable);
    }
    Set<String> selection = getSelection();
    ExtendedTableModel model = (ExtendedTableModel) currentTable.getModel();
    model.setRowCount(0);
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    if (networkData != null && canFilter(networkData)) {
      for (Object[] row : getRows(network, networkData)) {
        model.addRow(row);
      }
    }
    for (int i = 0; i < currentTable.getRowCount(); i++) {
      if (selection.contains(currentTable.getValueAt(i, 0).toString())) {
        currentTable.addRowSelectionInterval(i, i);
      }
    }
    currentTable.getSelectionModel().addListSelectionListener(this);

    if (applySelectionToNetwork) {
      applySelectionToNetwork();
    }
  }

  /** Applies the table's selection to the current network once a selection gesture ends */
  public void valueChanged(ListSelectionEvent lse) {
    if (!lse.getValueIsAdjusting()) {
      applySelectionToNetwork();
    }
  }

  /**
   * Deselects every node and edge of the current network, then selects those of the selected
   * items; a network that the panel does not filter is left as it is
   */
  private void applySelectionToNetwork() {
    CyNetwork network = applicationManager.getCurrentNetwork();
    CyNetworkView networkView = applicationManager.getCurrentNetworkView();
    if (network == null || networkView == null) {
      return;
    }
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    if (networkData == null || !canFilter(networkData)) {
      return;
    }
    for (CyNode node : network.getNodeList()) {
      TableUtils.setValue(network, node, "selected", false);
    }
    for (CyEdge edge : network.getEdgeList()) {
      TableUtils.setValue(network, edge, "selected", false);
    }
    select(network, networkData, getSelection());
    networkView.updateView();
  }

  /**
   * Creates a network of the selected nodes; it gets its parent's hidden values, NetworkData and
   * the app's style when it becomes current
   */
  private void buildSubnetwork() {
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (network == null || CyTableUtil.getNodesInState(network, "selected", true).isEmpty()) {
      return;
    }
    subnetworkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    parentNetwork = network;
    MetScapeApp.getDialogTaskManager()
        .execute(MetScapeApp.getNewNetworkFromSelectionTaskFactory().createTaskIterator(network));
  }

  /** Closes the panel */
  public void close() {
    MetScapeApp.getServiceRegistrar().unregisterAllServices(this);
    markClosed();
  }

  /** Sets the NetworkData of the subnetwork being created */
  public void setSubnetworkData(NetworkData subnetworkData) {
    this.subnetworkData = subnetworkData;
  }

  /** Configures a subnetwork that this panel created once it becomes current */
  public void handleEvent(SetCurrentNetworkEvent scne) {
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (parentNetwork == null || network == null) {
      return;
    }
    TableUtils.copyHiddenTables(parentNetwork, network);
    parentNetwork = null;
    if (subnetworkData != null) {
      MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), subnetworkData);
      subnetworkData = null;
    }
    refreshLater(false);
    AbstractBuildNetworkTask.configureNetwork(network, true, null, true);
  }

  /** Shows the table of the new current network */
  public void handleEvent(SetCurrentNetworkViewEvent scnve) {
    refreshLater(false);
  }

  /** Refreshes the list after nodes were added */
  public void handleEvent(AddedNodesEvent ane) {
    refreshLater(true);
  }

  /** Refreshes the list after edges were added */
  public void handleEvent(AddedEdgesEvent aee) {
    refreshLater(true);
  }

  /** Refreshes the list after nodes were removed */
  public void handleEvent(RemovedNodesEvent rne) {
    refreshLater(true);
  }

  /** Refreshes the list after edges were removed */
  public void handleEvent(RemovedEdgesEvent ree) {
    refreshLater(true);
  }

  /**
   * Refreshes the list, optionally reapplying its selection, on the Swing thread, since network
   * events may come from a task's thread
   */
  private void refreshLater(boolean applySelectionToNetwork) {
    SwingUtilities.invokeLater(() -> refreshListForCurrentNetwork(applySelectionToNetwork));
  }

  @Override
  public Component getComponent() {
    return this;
  }

  @Override
  public CytoPanelName getCytoPanelName() {
    return CytoPanelName.SOUTH;
  }

  @Override
  public String getTitle() {
    return panelName;
  }

  @Override
  public Icon getIcon() {
    return null;
  }

}
