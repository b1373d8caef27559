// Stand-in for the host's main window.
package standin;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;
import org.cytoscape.task.*;
import org.cytoscape.view.model.*;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.*;

public class MainWindow extends JFrame {
	private static final String OPEN = "(preferredAction=OPEN)";

	private final BundleContext context;
	private final CyApplicationManager applicationManager;
	private final CyNetworkManager networkManager;
	private final Set<CyAction> actions = new LinkedHashSet<>();
	private final Map<CytoPanelName, JTabbedPane> panes = new EnumMap<>(CytoPanelName.class);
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
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1200, 800);
		setJMenuBar(new JMenuBar());
		JComboBox<CyNetwork> chooser = new JComboBox<>(networks);
		chooser.addActionListener(e -> {
			if (!refreshing && networks.getSelectedItem() != null) {
				applicationManager.setCurrentNetwork((CyNetwork) networks.getSelectedItem());
			}
		});
		// Nodes and edges are listed as table rows here, and no network is drawn, unlike
		// Cytoscape's desktop, which renders the current network view.
		JPanel centre = new JPanel(new GridLayout(2, 1));
		centre.add(new JScrollPane(nodes));
		centre.add(new JScrollPane(edges));
		for (CytoPanelName name : CytoPanelName.values()) {
			panes.put(name, new JTabbedPane());
		}
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(panes.get(CytoPanelName.SOUTH));
		bottom.add(status, BorderLayout.SOUTH);
		add(chooser, BorderLayout.NORTH);
		add(panes.get(CytoPanelName.WEST), BorderLayout.WEST);
		add(centre);
		add(panes.get(CytoPanelName.EAST), BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		track(CyAction.class, (action, on) -> {
			if (on ? actions.add(action) : actions.remove(action)) {
				getJMenuBar().removeAll();
				actions.forEach(a -> menu(getJMenuBar(), a.getPreferredMenu()).add(new JMenuItem(a)));
				getJMenuBar().revalidate();
			}
		});
		track(CytoPanelComponent.class, (panel, on) -> {
			JTabbedPane pane = panes.get(panel.getCytoPanelName());
			if (on) {
				pane.addTab(panel.getTitle(), panel.getComponent());
				pane.setSelectedComponent(panel.getComponent());
			} else {
				pane.remove(panel.getComponent());
			}
			revalidate();
		});
		refresh();
	}

	public void refresh() {
		SwingUtilities.invokeLater(() -> {
			refreshing = true;
			try {
				networks.removeAllElements();
				networkManager.getNetworkSet().forEach(networks::addElement);
				networks.setSelectedItem(applicationManager.getCurrentNetwork());
				CyNetworkView view = applicationManager.getCurrentNetworkView();
				nodes.fill(view, view == null ? List.of() : view.getModel().getNodeList());
				edges.fill(view, view == null ? List.of() : view.getModel().getEdgeList());
			} finally {
				refreshing = false;
			}
		});
	}

	void setStatus(String message) {
		SwingUtilities.invokeLater(() -> status.setText(message == null || message.isEmpty() ? " " : message));
	}

	private JPopupMenu nodePopup(CyNode node) {
		JPopupMenu popup = new JPopupMenu();
		CyNetworkView view = applicationManager.getCurrentNetworkView();
		for (ServiceReference<CyNodeViewContextMenuFactory> ref : references(CyNodeViewContextMenuFactory.class, null)) {
			CyMenuItem item = context.getService(ref).createMenuItem(view, view.getNodeView(node));
			if (item != null) {
				menu(popup, (String) ref.getProperty("preferredMenu")).add(item.getMenuItem());
			}
		}
		return popup;
	}

	private void open(CyIdentifiable nodeOrEdge) {
		CyNetworkView view = applicationManager.getCurrentNetworkView();
		DialogTaskManager tasks = context.getService(context.getServiceReference(DialogTaskManager.class));
		Stream<TaskIterator> iterators = nodeOrEdge instanceof CyNode
				? services(NodeViewTaskFactory.class, OPEN).map(f -> f.createTaskIterator(view.getNodeView((CyNode) nodeOrEdge), view))
				: services(EdgeViewTaskFactory.class, OPEN).map(f -> f.createTaskIterator(view.getEdgeView((CyEdge) nodeOrEdge), view));
		iterators.forEach(tasks::execute);
	}

	private <S> void track(Class<S> type, BiConsumer<S, Boolean> change) {
		context.addServiceListener(event -> {
			Object service = context.getService(event.getServiceReference());
			if (type.isInstance(service) && event.getType() != ServiceEvent.MODIFIED) {
				SwingUtilities.invokeLater(() -> change.accept(type.cast(service), event.getType() == ServiceEvent.REGISTERED));
			}
		});
		services(type, null).forEach(service -> change.accept(service, true));
	}

	private static JComponent menu(JComponent root, String path) {
		JComponent menu = root;
		for (String name : Objects.toString(path, "").replaceAll("\\[[^\\]]*\\]", "").split("\\.")) {
			JComponent next = name.isEmpty() ? menu : null;
			for (Component child : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
				if (child instanceof JMenu && ((JMenu) child).getText().equals(name)) {
					next = (JMenu) child;
				}
			}
			menu = next != null ? next : (JComponent) menu.add(new JMenu(name));
		}
		return menu;
	}

	private <S> List<ServiceReference<S>> references(Class<S> type, String filter) {
		try {
			List<ServiceReference<S>> refs = new ArrayList<>(context.getServiceReferences(type, filter));
			refs.sort(Collections.reverseOrder()); // the best ranked first, then in the order of registration
			return refs;
		} catch (InvalidSyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private <S> Stream<S> services(Class<S> type, String filter) {
		return references(type, filter).stream().map(context::getService);
	}

	private final class Rows extends JTable {
		private CyNetwork network;
		private List<? extends CyIdentifiable> elements = List.of();

		Rows(String... columns) {
			super(new DefaultTableModel(columns, 0));
			setDefaultEditor(Object.class, null);
			getSelectionModel().addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting() && !refreshing) {
					for (int i = 0; i < elements.size(); i++) {
						network.getRow(elements.get(i)).set(CyNetwork.SELECTED, isRowSelected(i));
					}
				}
			});
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					mouseReleased(e);
				}

				public void mouseClicked(MouseEvent e) {
					mouseReleased(e);
				}

				public void mouseReleased(MouseEvent e) {
					int row = rowAtPoint(e.getPoint());
					if (e.isPopupTrigger() && row >= 0 && elements.get(row) instanceof CyNode) {
						nodePopup((CyNode) elements.get(row)).show(Rows.this, e.getX(), e.getY());
					} else if (row >= 0 && e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 2) {
						open(elements.get(row));
					}
				}
			});
		}

		void fill(CyNetworkView view, List<? extends CyIdentifiable> shown) {
			network = view == null ? null : view.getModel();
			elements = shown;
			DefaultTableModel model = (DefaultTableModel) getModel();
			model.setRowCount(0);
			for (int i = 0; i < shown.size(); i++) {
				CyRow values = network.getRow(shown.get(i));
				Object[] row = new Object[getColumnCount()];
				for (int column = 0; column < row.length; column++) {
					row[column] = values.getRaw(getColumnName(column));
				}
				if (shown.get(i) instanceof CyNode) {
					Paint fill = view.getNodeView((CyNode) shown.get(i)).getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
					row[3] = fill instanceof Color ? String.format("#%06X", ((Color) fill).getRGB() & 0xFFFFFF) : fill;
				}
				model.addRow(row);
				if (Boolean.TRUE.equals(row[row.length - 1])) {
					addRowSelectionInterval(i, i);
				}
			}
		}
	}
}
