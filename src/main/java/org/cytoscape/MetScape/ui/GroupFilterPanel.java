package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.MetScape.ui.table.ExtendedJTable;
import org.cytoscape.MetScape.ui.table.ExtendedTableModel;
import org.cytoscape.MetScape.utils.DataUtils;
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
 * Panel used to set criteria for creating potentially smaller subnetworks
 * 
 */
public class GroupFilterPanel extends JPanel implements CytoPanelComponent, ListSelectionListener, ComponentListener,
    SetCurrentNetworkListener, AddedEdgesListener, AddedNodesListener, RemovedEdgesListener, RemovedNodesListener,
    SetCurrentNetworkViewListener {

  /**
   * Application Manager for finding current network
   */
  private final CyApplicationManager applicationManager;

  /**
   * The name of this panel shown on the panel's title bar
   */
  private final String panelName;

  /**
   * Determines if the panel has been initialized or not
   */
  private boolean initialized = false;

  /**
   * The outer panel
   */
  private JPanel outerPanel;

  /**
   * The inner panel
   */
  private JPanel innerPanel;

  /**
   * Scrolling for the panel and its components
   */
  private JScrollPane fullPane;

  /**
   * Buttons for the panel
   */
  private JButton selectAll, deselectAll, createSubnetwork, reapplySelection, close;

  /**
   * Panel for buttons
   */
  private JPanel buttonPanel;

  /**
   * Group tables, keyed by network SUID
   */
  private Map<Long, ExtendedJTable> tables;

  /**
   * Group table for the current network
   */
  private ExtendedJTable currentTable;

  /**
   * Table model of the current group table
   */
  private ExtendedTableModel currentModel;

  /**
   * Scroll pane for the group tables
   */
  private JScrollPane scrollPane;

  /**
   * NetworkData corresponing to the network and subnetwork that are created
   * after the create subnetwork button is clicked
   * 
   * This is stored here so that on the resulting SetCurrentNetworkEvent, it can
   * be added in the network data map
   */
  private NetworkData subnetworkData;

  /**
   * The parent network for subnetwork operations
   * 
   * This is non-null in the interval between a subnetwork being created and on
   * which table values should be copied
   */
  private static CyNetwork parentNetwork = null;

  /**
   * Creates the panel with given application manager and panel name
   * 
   * @param applicationManager
   *          application manager for finding the current network
   * @param panelName
   *          name that should be displayed on the panel's title bar
   */
  public GroupFilterPanel(CyApplicationManager applicationManager, String panelName) {
    super(new BorderLayout());
    this.applicationManager = applicationManager;
    this.panelName = panelName;
    createControls();
  }

  /**
   * Creates the panel's controls
   */
  private void createControls() {

    // create the inner panel and use box layout
    innerPanel = new JPanel();
    innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));

    // create the outer panel and use box layout
    outerPanel = new JPanel();
    outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));

    // create the full pane with horizontal scrolling only
    fullPane = new JScrollPane(innerPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // add full pane to outer panel and the outer panel to this instance
    outerPanel.add(fullPane);
    add(outerPanel);

    // create button panel and buttons
    buttonPanel = new JPanel();
    selectAll = new JButton("Select All Groups");
    selectAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        selectAll();
      }
    });
    buttonPanel.add(selectAll);
    deselectAll = new JButton("Deselect All Groups");
    deselectAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        deselectAll();
      }
    });
    buttonPanel.add(deselectAll);
    createSubnetwork = new JButton("Create Subnetwork");
    createSubnetwork.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        buildSubnetwork();
      }
    });
    buttonPanel.add(createSubnetwork);
    reapplySelection = new JButton("Reapply Selection");
    reapplySelection.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        applySelectionToNetwork();
      }
    });
    buttonPanel.add(reapplySelection);
    close = new JButton("Close");
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        close();
      }
    });
    buttonPanel.add(close);

    // add the button panel to the inner panel
    innerPanel.add(buttonPanel, BorderLayout.NORTH);

    // create the group table
    tables = new HashMap<Long, ExtendedJTable>();
    currentTable = new ExtendedJTable();
    // The listener starts on this first table so that row selections drive the network selection;
    // switchActiveTable moves it to whichever table becomes current.
    currentTable.getSelectionModel().addListSelectionListener(this);
    currentModel = (ExtendedTableModel) currentTable.getModel();
    currentModel.addColumn("Group");
    currentTable.getRowSorter().toggleSortOrder(0);
    // Passing false fills the rows without touching the network's selection while the panel is
    // still being built.
    refreshGroupListForCurrentNetwork(false);
    currentTable.setPreferredScrollableViewportSize(new Dimension(550, 80));
    scrollPane = new JScrollPane(currentTable);
    scrollPane.getViewport().setView(currentTable);

    // add the scroll pane to the inner panel
    innerPanel.add(scrollPane, BorderLayout.CENTER);

    // intercept events when the panel is resized
    addComponentListener(this);

  }

  /**
   * Listens for changes to the table's selections and simply forwards this to
   * the applySelectionToNetwork method each time
   */
  public void valueChanged(ListSelectionEvent lse) {
    // Skips intermediate events while a selection is still being dragged, so the network selection
    // is rewritten once per finished gesture.
    if (!lse.getValueIsAdjusting()) {
      applySelectionToNetwork();
    }
  }

  /**
   * Selects all rows in the group table
   */
  private void selectAll() {
    // Selecting all rows fires the selection listener, which in turn selects every listed group's
    // nodes in the network.
    currentTable.selectAll();
  }

  /**
   * Deselects all rows in the group table
   */
  private void deselectAll() {
    currentTable.clearSelection();
  }

  /**
   * Build a subnetwork based on the currently selected nodes
   */
  private void buildSubnetwork() {

    // get the current network, if any
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (network == null) {
      return;
    }

    // get the network data and selected nodes; if nothing is selected, do nothing
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    List<CyNode> nodes = CyTableUtil.getNodesInState(network, "selected", true);
    // With nothing selected no task starts, and subnetworkData and parentNetwork keep their
    // previous values.
    if (nodes == null || nodes.isEmpty()) {
      return;
    }

    // get the subnetwork's network data and register it
    subnetworkData = networkData;
    MetScapeApp.getConceptPanel().setSubnetworkData(networkData);
    MetScapeApp.getPathwayPanel().setSubnetworkData(networkData);

    // create subnetwork and reconfigure to match the network data
    parentNetwork = network;
    MetScapeApp.getDialogTaskManager().execute(MetScapeApp.getNewNetworkFromSelectionTaskFactory()
        .createTaskIterator(network));

  }

  /**
   * Close the panel
   */
  public void close() {

    // unregister the panel as listener for Cytoscape events
    MetScapeApp.getServiceRegistrar().unregisterAllServices(this);

    // mark panel as no longer open
    MetScapeApp.getAppData().setGroupFilterPanelOpen(false);

  }

  /**
   * Refreshes the groups list for the current network and optionally applies
   * selection in the table to the network
   */
  public void refreshGroupListForCurrentNetwork(boolean applySelectionToNetwork) {

    // get the current network, if any
    CyNetwork network = applicationManager.getCurrentNetwork();
    if (network == null) {
      return;
    }

    // get the selected groups for this panel
    Set<String> selectedGroupSet = new HashSet<String>();
    // Selected group names are captured before the rows are cleared so the selection can be
    // restored by name once the table is rebuilt.
    for (int i : currentTable.getSelectedRows()) {
      selectedGroupSet.add(currentTable.getValueAt(i, 0).toString());
    }

    // clear the table and reset with the network's groups
    currentModel.setRowCount(0);
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    NetworkStyle networkStyle = null;
    if (networkData != null) {
      networkStyle = networkData.getNetworkStyle();
    }
    SortedSet<String> groupSet;
    // Only correlation networks list groups; for any other style, or when no NetworkData is
    // registered, the table ends up empty.
    if (networkStyle == NetworkStyle.CORRELATION) {
      groupSet = getGroupSetFromCompoundNodes(network);
      specifyGroups(networkData);
    } else {
      groupSet = new TreeSet<String>();
    }
    for (String group : groupSet) {
      currentModel.addRow(new Object[]{group});
      if (selectedGroupSet.contains(group)) {
        currentTable.addRowSelectionInterval(currentTable.getRowCount() - 1, currentTable.getRowCount() - 1);
      }
    }

    // automatically apply a selection if specified
    if (applySelectionToNetwork) {
      applySelectionToNetwork();
    }

  }

  /**
   * Maps each mapped compound of the network's group data to its groups
   */
  private void specifyGroups(NetworkData networkData) {
    Map<String, List<String>> compoundToGroups = new HashMap<String, List<String>>();
    String groupDataName = networkData.getCorrelationParameters().getGroupDataName();
    GroupData groupData = DataUtils.groupDataFromDataStore(groupDataName);
    // If no group data is stored under the network's group data name, nothing is mapped.
    if (groupData == null) {
      return;

    }
    // Entries are paired by index, so nameOrId.get(i) goes with getGroup().get(i). Compounds the
    // mapping reports as missing are skipped, and a compound listed twice collects several groups.
    List<String> nameOrId = groupData.getNameOrId();
    for (int i = 0; i < nameOrId.size(); i++) {
      String compound = nameOrId.get(i);
      if (!groupData.getMapping().getMissingCompounds().contains(compound)) {
        List<String> groups = compoundToGroups.get(compound);
        if (groups == null) {
          groups = new ArrayList<String>();
        }
        groups.add(groupData.getGroup().get(i));
        compoundToGroups.put(compound, groups);
      }
    }
  }

  /**
   * Returns the set of groups found in the nodes of the given network in a
   * sorted set
   * 
   * @param network
   *          network for which the node/group set should be found
   * @return set of groups found in the compound nodes of the given network
   */
  private SortedSet<String> getGroupSetFromCompoundNodes(CyNetwork network) {

    // loop through the nodes because this will be faster for large networks
    SortedSet<String> groupSet = new TreeSet<String>();
    for (CyNode cyNode : network.getNodeList()) {
      // Nodes without a User-Defined Group value are left out; the TreeSet drops duplicates and
      // keeps the names sorted.
      String group = TableUtils.getValue(network, cyNode, "User-Defined Group", String.class);
      if (group != null && !groupSet.contains(group)) {
        groupSet.add(group);
      }
    }
    return groupSet;

  }

  /**
   * Applies the current selection to the network
   */
  private void applySelectionToNetwork() {

    // get the current network
    CyNetwork network = applicationManager.getCurrentNetwork();
    CyNetworkView networkView = applicationManager.getCurrentNetworkView();
    if (network == null || networkView == null) {
      return;
    }

    // deselect all nodes and edges
    for (CyNode node : network.getNodeList()) {
      // Every node and edge is deselected first, so the network selection matches exactly the
      // groups selected in the table; with no rows selected, nothing stays selected.
      TableUtils.setValue(network, node, "selected", false);
    }
    for (CyEdge edge : network.getEdgeList()) {
      TableUtils.setValue(network, edge, "selected", false);
    }

    // get the selection so that we don't have to deal with the synchronized
    // objects in the table
    Set<String> selection = new HashSet<String>();
    for (int i : currentTable.getSelectedRows()) {
      selection.add(currentTable.getValueAt(i, 0).toString());
    }

    // get the network type and apply the selection based on the network type
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    // By this point the deselection above has already been applied, even when the method returns
    // here or on a non-correlation style.
    if (networkData == null) {
      return;
    }
    NetworkStyle networkStyle = networkData.getNetworkStyle();
    if (networkStyle == NetworkStyle.CORRELATION) {
      applySelectionToCorrelationNetwork(network, selection);
    } else {
      return;
    }

    // update the view
    if (applicationManager.getCurrentNetworkView() != null && initialized) {
      applicationManager.getCurrentNetworkView().updateView();
    } else {
      initialized = true;
    }

  }

  /**
   * Selects the nodes of the selected groups and the edges between them
   * 
   * @param network
   *          network for which the selection should be applied
   * @param selection
   *          groups selected in the table
   */
  private void applySelectionToCorrelationNetwork(CyNetwork network, Set<String> selection) {

    // get the nodes to keep given the current selection
    Set<CyNode> nodesSet = new HashSet<CyNode>();
    for (CyNode cyNode : network.getNodeList()) {
      String group = TableUtils.getValue(network, cyNode, "User-Defined Group", String.class);
      if (group != null && selection.contains(group)) {
        nodesSet.add(cyNode);
      }
    }

    // set the selection
    for (CyNode sourceNode : nodesSet) {
      TableUtils.setValue(network, sourceNode, "selected", true);
      for (CyNode targetNode : nodesSet) {
        List<CyEdge> edges = network.getConnectingEdgeList(sourceNode, targetNode, CyEdge.Type.ANY);
        for (CyEdge edge : edges) {
          TableUtils.setValue(network, edge, "selected", true);
        }
      }
    }

  }

  /**
   * Switches the currently active table based on the current network
   */
  private void switchActiveTable() {

    // remove the listener and view port from the current scroll pane
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    // Tables are kept per network SUID, so each network keeps its own rows and selection. The
    // table made in createControls is never put in this map, so the first switch to any network
    // creates a new table. The listener is detached before the swap so changing tables does not
    // rewrite the network selection.
    if (network != null && tables.get(network.getSUID()) != currentTable) {

      // remove the list selection listener
      currentTable.getSelectionModel().removeListSelectionListener(this);

      // remove the view from the scroll pane
      scrollPane.getViewport().setView(null);

      // find the table or create it
      currentTable = tables.get(network.getSUID());
      if (currentTable == null) {
        currentTable = new ExtendedJTable();
        tables.put(network.getSUID(), currentTable);
        ((ExtendedTableModel) currentTable.getModel()).addColumn("Group");
        currentTable.getRowSorter().toggleSortOrder(0);
        // currentModel must point at the new table's model before refreshing, because the refresh
        // writes its rows into currentModel.
        currentModel = (ExtendedTableModel) currentTable.getModel();
        refreshGroupListForCurrentNetwork(false);
      }
      currentTable.setPreferredScrollableViewportSize(new Dimension(550, 80));
      currentModel = (ExtendedTableModel) currentTable.getModel();

      // show the table in the scroll pane
      scrollPane.getViewport().setView(currentTable);

      // add the list selection listener
      currentTable.getSelectionModel().addListSelectionListener(this);

    }

  }

  /**
   * Intercepts component moved events
   */
  public void componentMoved(ComponentEvent ce) {
  }

  /**
   * Intercepts component resized events
   */
  public void componentResized(ComponentEvent ce) {
  }

  /**
   * Intercepts component shown events
   */
  public void componentShown(ComponentEvent ce) {
  }

  /**
   * Intercepts component hide events
   */
  public void componentHidden(ComponentEvent ce) {
  }

  /**
   * Returns the component
   */
  @Override
  public Component getComponent() {
    return this;
  }

  /**
   * Returns the preferred region of the CytoPanel for this panel
   */
  @Override
  public CytoPanelName getCytoPanelName() {
    return CytoPanelName.SOUTH;
  }

  /**
   * Gets the title of the panel
   */
  @Override
  public String getTitle() {
    return panelName;
  }

  /**
   * Returns the icon corresponding to this panel
   */
  @Override
  public Icon getIcon() {
    return null;
  }

  /**
   * Handles the SetCurrentNetworkEvent
   */
  public void handleEvent(SetCurrentNetworkEvent scne) {

    // swap tables and configure the network
    if (parentNetwork != null) {

      // copy values from parent net and reset parent
      TableUtils.copyHiddenTables(parentNetwork, applicationManager.getCurrentNetwork());
      // Reset right after copying so later network switches are not taken for the arrival of a new
      // subnetwork.
      parentNetwork = null;

      // set the subnetwork data if applicable
      if (subnetworkData != null) {
        // Registers the held NetworkData under the new network's SUID, then clears it so it
        // applies to this one subnetwork only.
        MetScapeApp.getAppData().addNetworkData(applicationManager.getCurrentNetwork().getSUID().toString(),
            subnetworkData);
        subnetworkData = null;
      }

      // switch active table and configure the network
      switchActiveTable();
      AbstractBuildNetworkTask.configureNetwork(applicationManager.getCurrentNetwork(), true, null, true);

    }

  }

  /**
   * Handles the SetCurrentNetworkViewEvent
   */
  public void handleEvent(SetCurrentNetworkViewEvent scnve) {

    // simply need to switch the active table
    switchActiveTable();

  }

  /**
   * Sets the subnetwork data
   * 
   * @param subnetworkData
   *          network data corresponding to the subnetwork that was just created
   */
  public void setSubnetworkData(NetworkData subnetworkData) {
    this.subnetworkData = subnetworkData;
  }

  /**
   * Intercepts RemovedNodesEvent
   */
  public void handleEvent(final RemovedNodesEvent rne) {

    // remove nodes, then the table might change, so need to refresh the groups
    // list
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Network events may arrive off the Swing event thread, so the table update is queued onto
        // it. The listener is detached during the rebuild so that clearing and reselecting rows
        // does not rewrite the network selection on every change; passing true applies it once at
        // the end.
        currentTable.getSelectionModel().removeListSelectionListener(GroupFilterPanel.this);
        refreshGroupListForCurrentNetwork(true);
        currentTable.getSelectionModel().addListSelectionListener(GroupFilterPanel.this);
      }
    });

  }

  /**
   * Intercepts RemovedEdgesEvent
   */
  public void handleEvent(final RemovedEdgesEvent ree) {

    // removed edges, so refresh the groups list if not a correlation network
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    // Edge changes refresh the list only when the current network is not a correlation network,
    // while node changes always refresh it.
    NetworkData networkData = network == null ? null : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    if (network != null && (networkData == null || networkData.getNetworkStyle() != NetworkStyle.CORRELATION)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          currentTable.getSelectionModel().removeListSelectionListener(GroupFilterPanel.this);
          refreshGroupListForCurrentNetwork(true);
          currentTable.getSelectionModel().addListSelectionListener(GroupFilterPanel.this);
        }
      });
    }

  }

  /**
   * Intercepts AddedNodesEvent
   */
  public void handleEvent(final AddedNodesEvent ane) {

    // added nodes, so refresh the groups list
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The listener is detached for the same reason as for removed nodes, so the selection is
        // applied only once, after the rebuild.
        currentTable.getSelectionModel().removeListSelectionListener(GroupFilterPanel.this);
        refreshGroupListForCurrentNetwork(true);
        currentTable.getSelectionModel().addListSelectionListener(GroupFilterPanel.this);
      }
    });

  }

  /**
   * Intercepts AddedEdgesEvent
   */
  public void handleEvent(final AddedEdgesEvent ade) {

    // added edges, so refresh the groups list if not a correlation network
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    NetworkData networkData = network == null ? null : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
    if (network != null && (networkData == null || networkData.getNetworkStyle() != NetworkStyle.CORRELATION)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          currentTable.getSelectionModel().removeListSelectionListener(GroupFilterPanel.this);
          refreshGroupListForCurrentNetwork(true);
          currentTable.getSelectionModel().addListSelectionListener(GroupFilterPanel.this);
        }
      });
    }

  }

}
