/*
 * Keeps one table per network and shows the one for the current network. Subclasses decide which
 * networks qualify (canFilter), supply the items and their nodes (getItems) and build the rows
 * (getRow). open registers the panel and its listeners as services; close unregisters them.
 * Network-view changes rebuild the table on the Swing thread, and node additions or removals also
 * reapply the table's selection to the network.
 */
package org.cytoscape.MetScape.ui;

import java.awt.*;
import java.util.*;
import java.util.List;

import javax.swing.*;
import javax.swing.event.*;
import javax.swing.table.TableRowSorter;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.ui.table.*;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.events.*;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;
import org.cytoscape.model.events.*;
import org.cytoscape.view.model.CyNetworkView;

/** A SOUTH panel with a table of items per network; selecting items selects their nodes and neighbours. */
public abstract class AbstractFilterPanel extends JPanel implements CytoPanelComponent, ListSelectionListener,
		SetCurrentNetworkViewListener, AddedNodesListener, RemovedNodesListener {
	protected final CyApplicationManager applicationManager;
	private final String panelName;
	private final String cannotFilterMessage;
	private final boolean selectEdges;
	private final String[] columns;
	protected final JPanel buttonPanel = new JPanel();
	/**
	 * Keyed by network SUID, so switching networks keeps each network's rows and selected items.
	 */
	private final Map<Long, ExtendedJTable> tables = new HashMap<Long, ExtendedJTable>();
	/**
	 * Starts as a placeholder, so the first refresh has a table to detach its listener from and to
	 * read a selection from.
	 */
	private ExtendedJTable currentTable = new ExtendedJTable();
	private final JScrollPane scrollPane = new JScrollPane();
	/**
	 * Prevents a second registration when open is called again.
	 */
	private boolean open;

	protected AbstractFilterPanel(CyApplicationManager applicationManager, String panelName,
			String cannotFilterMessage, boolean selectEdges, String... columns) {
		super(new BorderLayout());
		this.applicationManager = applicationManager;
		this.panelName = panelName;
		this.cannotFilterMessage = cannotFilterMessage;
		this.selectEdges = selectEdges;
		this.columns = columns;
		// The lambdas read currentTable at click time, so the buttons act on whichever network's
		// table is showing. columns must not be empty, because columns[0] forms the labels.
		buttonPanel.add(createButton("Select All " + columns[0] + "s", () -> currentTable.selectAll()));
		buttonPanel.add(createButton("Deselect All " + columns[0] + "s", () -> currentTable.clearSelection()));
		buttonPanel.add(createButton("Create Subnetwork", CreateSubnetworkContextMenuFactory::createSubnetwork));
		buttonPanel.add(createButton("Reapply Selection", this::applySelectionToNetwork));
		buttonPanel.add(createButton("Close", this::close));
		add(buttonPanel, BorderLayout.NORTH);
		add(scrollPane);
	}

	protected abstract boolean canFilter(NetworkData networkData);

	protected abstract Map<String, List<CyNode>> getItems(CyNetwork network, NetworkData networkData);

	/**
	 * Column 0 must hold the item name, because getSelection and refresh read items back from
	 * column 0.
	 */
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
		TableRowSorter<?> sorter = (TableRowSorter<?>) table.getRowSorter();
		for (int i = 0; i < columns.length; i++) {
			// Each column compares its cells by their own compareTo, which requires the values in
			// a column to be mutually comparable.
			sorter.setComparator(i, Comparator.naturalOrder());
		}
		sorter.toggleSortOrder(0);
		table.setPreferredScrollableViewportSize(new Dimension(550, 80));
		return table;
	}

	protected NetworkData getFilterableData(CyNetwork network) {
		NetworkData networkData = network == null ? null
				: MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
		// Returns null when there is no network, no stored data, or the subclass rejects the data.
		return networkData != null && canFilter(networkData) ? networkData : null;
	}

	protected Set<String> getSelection() {
		Set<String> selection = new HashSet<String>();
		for (int i : currentTable.getSelectedRows()) {
			// getSelectedRows and getValueAt both use view indices, so sorting does not mismatch
			// them.
			selection.add(currentTable.getValueAt(i, 0).toString());
		}
		return selection;
	}

	public void open() {
		if (getFilterableData(applicationManager.getCurrentNetwork()) == null) {
			JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), cannotFilterMessage, panelName,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (!open) {
			// Registering all services makes the panel show up and start receiving the three event
			// types.
			MetScapeApp.getServiceRegistrar().registerAllServices(this, new Properties());
			open = true;
		}
		// false: opening fills the table without touching the network's selection.
		refresh(false);
	}

	private void close() {
		MetScapeApp.getServiceRegistrar().unregisterAllServices(this);
		open = false;
	}

	private void refresh(boolean applySelectionToNetwork) {
		CyNetwork network = applicationManager.getCurrentNetwork();
		if (network == null) {
			return;
		}
		// The listener is detached while rows are cleared and reselected, so these changes do not
		// each fire applySelectionToNetwork. It is reattached afterwards.
		currentTable.getSelectionModel().removeListSelectionListener(this);
		currentTable = tables.computeIfAbsent(network.getSUID(), suid -> createTable());
		scrollPane.setViewportView(currentTable);
		// The selection is read from the target network's table before it is emptied. An item
		// still present after the rebuild is selected again, one that has disappeared is dropped.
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
		// Waits until the selection stops changing, so a mouse drag applies once.
		if (!lse.getValueIsAdjusting()) {
			applySelectionToNetwork();
		}
	}

	private void applySelectionToNetwork() {
		CyNetwork network = applicationManager.getCurrentNetwork();
		CyNetworkView networkView = applicationManager.getCurrentNetworkView();
		NetworkData networkData = getFilterableData(network);
		// Nothing is done without filterable data and a view.
		if (networkData == null || networkView == null) {
			return;
		}
		Map<String, List<CyNode>> items = getItems(network, networkData);
		Set<CyNode> selected = new HashSet<CyNode>();
		for (String item : getSelection()) {
			// A selected name that getItems no longer returns adds nothing.
			for (CyNode node : items.getOrDefault(item, List.of())) {
				selected.add(node);
				// Direct neighbours of the item's nodes are selected too.
				selected.addAll(network.getNeighborList(node, CyEdge.Type.ANY));
			}
		}
		for (CyNode node : network.getNodeList()) {
			// Every node is written, so nodes outside the selection are deselected. An empty
			// selection deselects all nodes.
			TableUtils.setValue(network, node, "selected", selected.contains(node));
		}
		for (CyEdge edge : network.getEdgeList()) {
			// An edge is selected only when selectEdges is set and both of its ends are selected.
			TableUtils.setValue(network, edge, "selected",
					selectEdges && selected.contains(edge.getSource()) && selected.contains(edge.getTarget()));
		}
		networkView.updateView();
	}

	public void setSubnetworkData(NetworkData subnetworkData) {
		// nothing to keep: a subnetwork made from these panels gets its NetworkData in
		// CreateSubnetworkContextMenuFactory, and GroupFilterPanel registers its own
	}

	public void handleEvent(SetCurrentNetworkViewEvent scnve) {
		// Events can arrive off the Swing thread, so the refresh is queued onto it.
		SwingUtilities.invokeLater(() -> refresh(false));
	}

	public void handleEvent(AddedNodesEvent ane) {
		SwingUtilities.invokeLater(() -> refresh(true));
	}

	public void handleEvent(RemovedNodesEvent rne) {
		SwingUtilities.invokeLater(() -> refresh(true));
	}

	public Component getComponent() { return this; }
	public CytoPanelName getCytoPanelName() { return CytoPanelName.SOUTH; }
	public String getTitle() { return panelName; }
	public Icon getIcon() { return null; }
}
