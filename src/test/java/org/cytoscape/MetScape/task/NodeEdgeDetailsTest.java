package org.cytoscape.MetScape.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.task.NodeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;

import standin.Host;

public class NodeEdgeDetailsTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  private static BundleContext context;

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    context = Host.start();
  }

  @Test
  public void doubleClickShowsTheDetails() throws Exception {
    CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
    network.getDefaultNodeTable().createColumn("Type", String.class, false);
    network.getDefaultNodeTable().createListColumn("Synonyms", String.class, false);
    CyNode glucose = network.addNode();
    network.getRow(glucose).set("name", "C00031");
    network.getRow(glucose).set("Type", "Compound");
    network.getRow(glucose).set("Synonyms", Arrays.asList("Dextrose", "Glucose"));
    CyNode gene = network.addNode();
    network.getRow(gene).set("name", "3098");
    CyEdge edge = network.addEdge(glucose, gene, false);
    network.getRow(edge).set("name", "C00031 (cg) 3098");
    CyNetworkView view = MetScapeApp.getNetworkViewFactory().createNetworkView(network);

    // the factories registered as the double-click action of node and edge views
    NodeViewTaskFactory nodeFactory = open(NodeViewTaskFactory.class);
    MetScapeApp.getSynchronousTaskManager().execute(nodeFactory.createTaskIterator(view.getNodeView(glucose), view));
    assertEquals("Node: C00031\nSUID: " + glucose.getSUID() + "\nname: C00031\nselected: false\nType: Compound\nSynonyms: Dextrose, Glucose\n", shown());
    MetScapeApp.getSynchronousTaskManager().execute(nodeFactory.createTaskIterator(view.getNodeView(gene), view));
    assertEquals("Node: 3098\nSUID: " + gene.getSUID() + "\nname: 3098\nselected: false\nType: \nSynonyms: \n", shown());
    EdgeViewTaskFactory edgeFactory = open(EdgeViewTaskFactory.class);
    MetScapeApp.getSynchronousTaskManager().execute(edgeFactory.createTaskIterator(view.getEdgeView(edge), view));
    assertEquals("Edge: C00031 (cg) 3098\nSUID: " + edge.getSUID() + "\nname: C00031 (cg) 3098\nselected: false\n", shown());
  }

  @Test
  public void outputFileIsWrittenOrFailsWithItsMessage() throws Exception {
    OutputFileTaskFactory factory = MetScapeApp.getOutputFileTaskFactory();
    File file = new File(folder.getRoot(), "details.txt");
    factory.setFile(file);
    factory.setText("Node: C00031\nname: C00031\n");
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    assertEquals("Node: C00031\nname: C00031\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

    File missing = new File(folder.getRoot(), "no such folder/details.txt");
    factory.setFile(missing);
    try {
      MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
      fail("a file in a missing folder was written");
    } catch(RuntimeException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(missing.getPath()));
    }
  }

  private static <T> T open(Class<T> type) throws Exception {
    return context.getService(context.getServiceReferences(type, "(preferredAction=OPEN)").iterator().next());
  }

  private static String shown() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
    return MetScapeApp.getNodeEdgeDetailPanel().getText();
  }
}
