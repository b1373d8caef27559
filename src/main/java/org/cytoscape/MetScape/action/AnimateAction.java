/*
 * Lets the user step the current view's node display through the Double columns of the network's
 * compound and gene data sets. animate checks that there is a view and at least one usable column,
 * replaces any earlier slider dialog, and pins the new one to the bottom centre of the main
 * window. Each slider position copies one column into the node column "Display Value" and
 * reapplies the view's visual style, and Play advances the slider once a second.
 */
package org.cytoscape.MetScape.action;

import static java.util.stream.Collectors.toList;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.*;
import javax.swing.Timer;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.ui.SliderPositionChangeListener;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.*;
import org.cytoscape.view.model.CyNetworkView;

/** Steps the current network's node colours through its data columns. */
public class AnimateAction extends AbstractCyAction {
	private final CyApplicationManager applicationManager;
	SliderWindow sliderWindow;

	public AnimateAction(CyApplicationManager applicationManager, String name) {
		super(name);
		this.applicationManager = applicationManager;
		setPreferredMenu("Apps.MetScape");
	}

	public void actionPerformed(ActionEvent e) {
		String message = animate();
		if(message != null) {
			JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), message);
		}
	}

	/**
	 * Returns a message for the user when there is nothing to animate, or null once the dialog is
	 * open.
	 */
	String animate() {
		CyNetworkView view = applicationManager.getCurrentNetworkView();
		if(view == null) {
			return "Please select a network with a view to animate.";
		}
		List<String> columns = getDataColumns(view.getModel());
		if(columns.isEmpty()) {
			return "The current network has no data columns to animate.";
		}
		// Disposing an earlier dialog also stops its timer. The main-window listener is added only
		// the first time, and because it reads the field whenever the window moves or resizes, it
		// repositions the newest dialog.
		if(sliderWindow != null) {
			sliderWindow.dispose();
		} else {
			MetScapeApp.getDesktop().getJFrame().addComponentListener(new ComponentAdapter() {
				public void componentMoved(ComponentEvent e) {
					sliderWindow.setProportionalPosition(0.5);
				}

				public void componentResized(ComponentEvent e) {
					componentMoved(e);
				}
			});
		}
		sliderWindow = new SliderWindow(view, columns);
		// 0.5 centres the dialog horizontally: with the owner at x 100 and width 1000 and a dialog
		// 200 wide, x = 100 + 800 * 0.5 = 500, and its bottom edge meets the owner's.
		sliderWindow.setProportionalPosition(0.5);
		sliderWindow.setVisible(true);
		return null;
	}

	/**
	 * Keeps the data sets whose names match the network's compound or gene data name and takes
	 * their columns, compound stores first, with duplicates dropped. It returns only the columns
	 * that exist in the node table with type Double; a network without NetworkData yields an empty
	 * list.
	 */
	private static List<String> getDataColumns(CyNetwork network) {
		AppData appData = MetScapeApp.getAppData();
		NetworkData networkData = appData.getNetworkData(network.getSUID().toString());
		List<String> names = networkData == null ? List.of()
				: Arrays.asList(networkData.getCompoundDataName(), networkData.getGeneDataName());
		CyTable nodeTable = network.getDefaultNodeTable();
		return Stream.concat(appData.getCompoundDataStore().stream(), appData.getGeneDataStore().stream())
				.filter(data -> names.contains(data.getName())).flatMap(data -> data.getColumns().stream())
				.distinct().filter(column -> nodeTable.getColumn(column) != null
						&& nodeTable.getColumn(column).getType() == Double.class)
				.collect(toList());
	}

	static class SliderWindow extends JDialog implements SliderPositionChangeListener {
		final JSlider slider;
		private final Timer timer;

		/**
		 * Needs at least one column, which animate guarantees: the slider spans 0 to size - 1 and
		 * the first column is shown at once.
		 */
		SliderWindow(CyNetworkView view, List<String> columns) {
			super(MetScapeApp.getDesktop().getJFrame(), "Animate", false);
			slider = new JSlider(0, columns.size() - 1, 0);
			slider.setPaintTicks(true);
			slider.setMajorTickSpacing(1);
			slider.addChangeListener(e -> showColumn(view, columns.get(slider.getValue())));
			// Each tick moves to the next index and wraps, so three columns go 0, 1, 2, 0. Setting
			// the value fires the change listener, which shows that column.
			timer = new Timer(1000, e -> slider.setValue((slider.getValue() + 1) % columns.size()));
			JButton playButton = new JButton("Play");
			playButton.addActionListener(e -> timer.start());
			JButton stopButton = new JButton("Stop");
			stopButton.addActionListener(e -> timer.stop());
			setLayout(new FlowLayout());
			add(slider);
			add(playButton);
			add(stopButton);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			showColumn(view, columns.get(0));
			pack();
		}

		public void dispose() {
			timer.stop();
			super.dispose();
		}

		public void setProportionalPosition(double proportionalPosition) {
			Window owner = getOwner();
			setLocation(owner.getX() + (int) ((owner.getWidth() - getWidth()) * proportionalPosition),
					owner.getY() + owner.getHeight() - getHeight());
		}

		private void showColumn(CyNetworkView view, String column) {
			setTitle("Animate: " + column);
			for(CyRow row : view.getModel().getDefaultNodeTable().getAllRows()) {
				// Clearing every row first means that any row the copy leaves unset shows no value
				// rather than the previous column's.
				row.set("Display Value", null);
			}
			TableUtils.copyColumn(view.getModel(), CyNode.class, column, "Display Value", Double.class);
			MetScapeApp.getVizMappingManager().getVisualStyle(view).apply(view);
			view.updateView();
		}
	}
}
