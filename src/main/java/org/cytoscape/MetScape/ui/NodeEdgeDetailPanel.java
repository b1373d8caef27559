/*
 * A panel in the east cytopanel whose read-only text area describes a node or edge: a heading with
 * its name, then one line per column of its row's table. showDetails builds the text on the
 * calling thread and hands it to the Swing event thread. The Save button is enabled there and
 * stays disabled until the first call. Save writes the displayed text through an output file task.
 */
package org.cytoscape.MetScape.ui;

import java.awt.*;
import java.util.List;

import javax.swing.*;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.OutputFileTaskFactory;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.swing.*;
import org.cytoscape.model.*;

import com.google.common.base.Joiner;

/**
 * Shows the name and the default-table values of the node or edge last double-clicked, and saves
 * them to a text file.
 */
public class NodeEdgeDetailPanel extends JPanel implements CytoPanelComponent {
	private final String title;
	private final JTextArea details = new JTextArea(25, 25);
	private final JButton save = new JButton("Save...");

	public NodeEdgeDetailPanel(String title) {
		super(new BorderLayout());
		this.title = title;
		details.setEditable(false);
		add(new JScrollPane(details));
		save.setEnabled(false);
		save.addActionListener(e -> saveDetails());
		add(save, BorderLayout.SOUTH);
	}

	public void showDetails(CyNetwork network, CyIdentifiable nodeOrEdge) {
		// Any identifiable that is not a CyEdge gets the Node prefix.
		StringBuilder text = new StringBuilder(nodeOrEdge instanceof CyEdge ? "Edge: " : "Node: ");
		text.append(network.getRow(nodeOrEdge).get(CyNetwork.NAME, String.class)).append('\n');
		for(CyColumn column : network.getRow(nodeOrEdge).getTable().getColumns()) {
			// A list value is flattened to comma-separated text with nulls as empty, so [a, null,
			// b] becomes "a, , b".
			Object value = TableUtils.getRawValue(network, nodeOrEdge, column.getName(), false);
			if(value instanceof List) {
				value = Joiner.on(", ").useForNull("").join((List<?>) value);
			}
			// A null value prints as nothing after the colon, so every column still gets a line.
			text.append(column.getName()).append(": ").append(value == null ? "" : value).append('\n');
		}
		// Swing components may be changed only on the event thread, so the finished string is
		// applied there; caret 0 scrolls the view to the top.
		SwingUtilities.invokeLater(() -> {
			details.setText(text.toString());
			details.setCaretPosition(0);
			save.setEnabled(true);
		});
	}

	public String getText() {
		return details.getText();
	}

	private void saveDetails() {
		JFileChooser chooser = new JFileChooser();
		if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			OutputFileTaskFactory factory = MetScapeApp.getOutputFileTaskFactory();
			factory.setFile(chooser.getSelectedFile());
			// The text is read when the dialog is approved, so it is whatever is displayed at that
			// moment.
			factory.setText(details.getText());
			MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
		}
	}

	public Component getComponent() { return this; }
	public CytoPanelName getCytoPanelName() { return CytoPanelName.EAST; }
	public String getTitle() { return title; }
	public Icon getIcon() { return null; }
}
