package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.OutputFileTaskFactory;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;

import com.google.common.base.Joiner;

/**
 * Panel showing the name and the attributes of the node or edge last double-clicked, with a
 * button that saves them to a text file.
 */
public class NodeEdgeDetailPanel extends JPanel implements CytoPanelComponent {

  /**
   * The name of this panel shown on the panel's title bar
   */
  private final String panelName;

  /**
   * The details shown
   */
  private final JTextArea details = new JTextArea();

  /**
   * Saves the details shown; enabled once something is shown
   */
  private final JButton save = new JButton("Save...");

  public NodeEdgeDetailPanel(String panelName) {
    super(new BorderLayout());
    this.panelName = panelName;
    details.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(details);
    scrollPane.setPreferredSize(new Dimension(300, 400));
    add(scrollPane, BorderLayout.CENTER);
    save.setEnabled(false);
    save.addActionListener(e -> saveDetails());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(save);
    add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Shows the name and every default-table column's value of a node or an edge of the network;
   * it may be called from any thread.
   */
  public void showDetails(CyNetwork network, CyIdentifiable nodeOrEdge) {
    StringBuilder text = new StringBuilder(nodeOrEdge instanceof CyEdge ? "Edge: " : "Node: ");
    text.append(TableUtils.getValue(network, nodeOrEdge, CyNetwork.NAME, String.class)).append('\n');
    for(CyColumn column : network.getRow(nodeOrEdge).getTable().getColumns()) {
      Object value = TableUtils.getRawValue(network, nodeOrEdge, column.getName(), false);
      text.append(column.getName()).append(": ");
      if(value instanceof List) {
        text.append(Joiner.on(", ").useForNull("").join((List<?>) value));
      } else if(value != null) {
        text.append(value);
      }
      text.append('\n');
    }
    SwingUtilities.invokeLater(() -> {
      details.setText(text.toString());
      details.setCaretPosition(0);
      save.setEnabled(true);
    });
  }

  /**
   * The details shown, empty before anything is shown
   */
  public String getText() {
    return details.getText();
  }

  /**
   * Asks for a file and writes the details shown into it
   */
  private void saveDetails() {
    JFileChooser chooser = new JFileChooser();
    if(chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    OutputFileTaskFactory outputFileTaskFactory = MetScapeApp.getOutputFileTaskFactory();
    outputFileTaskFactory.setFile(chooser.getSelectedFile());
    outputFileTaskFactory.setText(details.getText());
    MetScapeApp.getDialogTaskManager().execute(outputFileTaskFactory.createTaskIterator());
  }

  public Component getComponent() {
    return this;
  }

  public CytoPanelName getCytoPanelName() {
    return CytoPanelName.EAST;
  }

  public String getTitle() {
    return panelName;
  }

  public Icon getIcon() {
    return null;
  }
}
