package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.ui.table.ExtendedJTable;
import org.cytoscape.MetScape.ui.table.ExtendedTableModel;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.events.SetCurrentNetworkViewEvent;
import org.cytoscape.application.events.SetCurrentNetworkViewListener;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.events.AddedNodesEvent;
import org.cytoscape.model.events.AddedNodesListener;
import org.cytoscape.model.events.RemovedNodesEvent;
import org.cytoscape.model.events.RemovedNodesListener;
import org.cytoscape.view.model.CyNetworkView;

/**
 * A filter panel of the SOUTH panel: per network a table of items whose selected rows select the
 * items' nodes in the current network, and the neighbours of these.
 */
public abstract class AbstractFilterPanel extends JPanel implements CytoPanelComponent, ListSelectionListener,
    SetCurrentNetworkViewListener, AddedNodesListener, RemovedNodesListener {

  protected final CyApplicationManager applicationManager;
  private final String panelName;
  private final String cannotFilterMessage;
  private final boolean selectEdges;
  private final String[] columns;
  protected final JPanel buttonPanel = new JPanel();
  private final Map<Long, ExtendedJTable> tables = new HashMap<Long, ExtendedJTable>();
  private ExtendedJTable currentTable;
  private final JScrollPane scrollPane;
  private boolean open;

  /** selectEdges: the edges between selected nodes are selected too; columns[0] names the items */
  protected AbstractFilterPanel(CyApplicationManager applicationManager, String panelName,
      String cannotFilterMessage, boolean selectEdges, String... columns) {
    super(new BorderLayout());
    this.applicationManager = applicationManager;
    this.panelName = panelName;
    this.cannotFilterMessage = cannotFilterMessage;
    this.selectEdges = selectEdges;
    this.columns = columns;
    buttonPanel.add(createButton("Select All " + columns[0] + "s", () -> currentTable.selectAll()));
    buttonPanel.add(createButton("Deselect All " + columns[0] + "s", () -> currentTable.clearSelection()));
    buttonPanel.add(createButton("Create Subnetwork", CreateSubnetworkContextMenuFactory::createSubnetwork));
    buttonPanel.add(createButton("Reapply Selection", this::applySelectionToNetwork));
    buttonPanel.add(createButton("Close", this::close));
    add(buttonPanel, BorderLayout.NORTH);
    currentTable = createTable();
    currentTable.getSelectionModel().addListSelectionListener(this);
    scrollPane = new JScrollPane(currentTable);
    add(scrollPane);
  }

  protected abstract boolean canFilter(NetworkData networkData);

  /** Returns the network's items, each with the nodes it stands for */
  protected abstract Map<String, List<CyNode>> getItems(CyNetwork network, NetworkData networkData);

  protected Object[] getRow(String item, List<CyNode> nodes, NetworkData networkData) {
    return new Object[] {item};
  }

  protected static JButton createButton(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(ae -> action.run());
    return button;
  }

  private ExtendedJTable createTable() {
    ExtendedJTable table = new ExtendedJTable();
    ((ExtendedTableModel) table.getModel()).setColumnIdentifiers(columns);
    for (int i = 0; i < columns.length; i++) {
      // numbers sort as numbers
      ((TableRowSorter<?>) table.getRowSorter()).setComparator(i, Comparator.naturalOrder());
    }
    table.getRowSorter().toggleSortOrder(0);
    table.setPreferredScrollableViewportSize(new Dimension(550, 80));
    return table;
  }

  /** Returns the network's NetworkData when the panel can filter the network, else null */
  protected NetworkData getFilterableData(CyNetwork network) {
    NetworkData networkData = network == null ? null
        : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    return networkData != null && canFilter(networkData) ? networkData : null;
  }

  protected Set<String> getSelection() {
    Set<String> selection = new HashSet<String>();
    for (int i : currentTable.getSelectedRows()) {
      selection.add(currentTable.getValueAt(i, 0).toString());
    }
    return selection;
  }

  /** Opens the panel on the current network, or tells the user that it cannot filter it */
  public void open() {
    if (getFilterableData(applicationManager.getCurrentNetwork()) == null) {
      JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), cannotFilterMessage, panelName,
          JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (!open) {
      MetScapeApp.getServiceRegistrar().registerAllServices(this, new Properties());
      open = true;
    }
    refresh(false);
  }

  private void close() {
    MetScapeApp.getServiceRegistrar().unregisterAllServices(this);
    open = false;
  }

  /** Shows the current network's table filled again, keeping the selected items */
  private void refresh(boolean applySelectionToNetwork) {
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (network == null) {
      return;
    }
    // without the listener while the rows change, the network selection is rewritten once at most
    currentTable.getSelectionModel().removeListSelectionListener(this);
    currentTable = tables.computeIfAbsent(network.getSUID(), suid -> createTable());
    scrollPane.setViewportView(currentTable);
    Set<String> selection = getSelection();
    ExtendedTableModel model = (ExtendedTableModel) currentTable.getModel();
    model.setRowCount(0);
    NetworkData networkData = getFilterableData(network);
    if (networkData != null) {
      getItems(network, networkData).forEach((item, nodes) -> model.addRow(getRow(item, nodes, networkData)));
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

  public void valueChanged(ListSelectionEvent lse) {
    if (!lse.getValueIsAdjusting()) {
      applySelectionToNetwork();
    }
  }

  /** Selects exactly what the selected items stand for, in a network that the panel filters */
  private void applySelectionToNetwork() {
    CyNetwork network = applicationManager.getCurrentNetwork();
    CyNetworkView networkView = applicationManager.getCurrentNetworkView();
    NetworkData networkData = getFilterableData(network);
    if (networkData == null || networkView == null) {
      return;
    }
    Map<String, List<CyNode>> items = getItems(network, networkData);
    Set<CyNode> selected = new HashSet<CyNode>();
    for (String item : getSelection()) {
      for (CyNode node : items.getOrDefault(item, List.of())) {
        selected.add(node);
        selected.addAll(network.getNeighborList(node, CyEdge.Type.ANY));
      }
    }
    for (CyNode node : network.getNodeList()) {
      TableUtils.setValue(network, node, "selected", selected.contains(node));
    }
    for (CyEdge edge : network.getEdgeList()) {
      TableUtils.setValue(network, edge, "selected",
          selectEdges && selected.contains(edge.getSource()) && selected.contains(edge.getTarget()));
    }
    networkView.updateView();
  }

  /** Nothing is kept: a subnetwork made here gets its NetworkData in createSubnetwork */
  public void setSubnetworkData(NetworkData subnetworkData) {
  }

  public void handleEvent(SetCurrentNetworkViewEvent scnve) {
    refreshLater(false);
  }

  public void handleEvent(AddedNodesEvent ane) {
    refreshLater(true);
  }

  public void handleEvent(RemovedNodesEvent rne) {
    refreshLater(true);
  }

  /** Network events may come from a task's thread */
  private void refreshLater(boolean applySelectionToNetwork) {
    SwingUtilities.invokeLater(() -> refresh(applySelectionToNetwork));
  }

  public Component getComponent() {
    return this;
  }

  public CytoPanelName getCytoPanelName() {
    return CytoPanelName.SOUTH;
  }

  public String getTitle() {
    return panelName;
  }

  public Icon getIcon() {
    return null;
  }
}
