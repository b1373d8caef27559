package org.cytoscape.MetScape.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.ui.NodeEdgeDetailPanel;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.TaskIterator;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

public class NodeEdgeDetailsTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  private final NodeEdgeDetailPanel panel = new NodeEdgeDetailPanel("Details");

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    Host.start();
  }

  @Test
  public void showsTheDetailsOfANodeAndAnEdge() throws Exception {
    CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
    network.getDefaultNodeTable().createListColumn("Synonyms", String.class, false);
    CyNode glucose = network.addNode();
    network.getRow(glucose).set("name", "C00031");
    network.getRow(glucose).set("Synonyms", Arrays.asList("Dextrose", "Glucose"));
    CyEdge edge = network.addEdge(glucose, network.addNode(), false);
    network.getRow(edge).set("name", "C00031-3098");
    CyNetworkView view = MetScapeApp.getNetworkViewFactory().createNetworkView(network);

    assertEquals("Node: C00031\nSUID: " + glucose.getSUID() + "\nname: C00031\nselected: false\n"
        + "Synonyms: Dextrose, Glucose\n",
        shown(new GetNodeInfoTaskFactory(panel).createTaskIterator(view.getNodeView(glucose), view)));
    assertEquals("Edge: C00031-3098\nSUID: " + edge.getSUID() + "\nname: C00031-3098\nselected: false\n",
        shown(new GetEdgeInfoTaskFactory(panel).createTaskIterator(view.getEdgeView(edge), view)));
  }

  @Test
  public void outputFileIsWrittenOrFailsWithItsMessage() throws Exception {
    OutputFileTaskFactory factory = MetScapeApp.getOutputFileTaskFactory();
    File file = new File(folder.getRoot(), "details.txt");
    factory.setFile(file);
    factory.setText("Node: C00031\n");
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    assertEquals("Node: C00031\n", Files.readString(file.toPath()));

    File missing = new File(folder.getRoot(), "missing/details.txt");
    factory.setFile(missing);
    String message = assertThrows(RuntimeException.class,
        () -> MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator())).getMessage();
    assertTrue(message, message.contains(missing.getPath()));
  }

  private String shown(TaskIterator tasks) throws Exception {
    MetScapeApp.getSynchronousTaskManager().execute(tasks);
    SwingUtilities.invokeAndWait(() -> { });
    return panel.getText();
  }
}
