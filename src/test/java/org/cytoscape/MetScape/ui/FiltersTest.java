package org.cytoscape.MetScape.ui;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.SaveConceptsTaskFactory;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;
import org.osgi.framework.BundleContext;

import standin.Host;

public class FiltersTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  private static final NetworkData DATA = new NetworkData(null, null, "concepts.txt", 9606, NetworkType.CREG);
  private static BundleContext context;
  private static CyNetwork network;
  private static CyNetworkView view;

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    context = Host.start();
    MetScapeApp.getAppData().getConceptDataStore().add(new ConceptData("concepts.txt", Arrays.asList("A", "B", "C"),
        Arrays.asList(0.01, 2e-4, 0.5), Arrays.asList(Arrays.asList(3098, 1), Arrays.asList(2645), Arrays.asList(7))));
    network = MetScapeApp.getNetworkFactory().createNetwork();
    network.getDefaultNodeTable().createColumn("Type", String.class, false);
    network.getDefaultNodeTable().createColumn("PATHWAY", String.class, false);
    network.getTable(CyNode.class, CyNetwork.HIDDEN_ATTRS).createColumn("Expanded From", String.class, false);
    for (String node : "C1 Compound,R1 Reaction Glycolysis,C2 Compound,R2 Reaction TCA,E1 Enzyme,E2 Enzyme,3098 Gene,2645 Gene".split(",")) {
      String[] values = (node + " -").split(" ");
      CyNode n = network.addNode();
      network.getRow(n).set("name", values[0]);
      network.getRow(n).set("Type", values[1]);
      network.getRow(n).set("PATHWAY", values[2]);
      network.getRow(n, CyNetwork.HIDDEN_ATTRS).set("Expanded From", "from " + values[0]);
    }
    for (String edge : "C1-R1,R1-C2,C2-R2,R1-E1,E1-3098,R2-E2,E2-2645".split(",")) {
      String[] ends = edge.split("-");
      network.getRow(network.addEdge(node(ends[0]), node(ends[1]), true)).set("name", edge);
    }
    MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), DATA);
    MetScapeApp.getNetworkManager().addNetwork(network);
    view = MetScapeApp.getNetworkViewFactory().createNetworkView(network);
    MetScapeApp.getNetworkViewManager().addNetworkView(view);
  }

  @Test
  public void filtersSelectAndSaveConcepts() throws Exception {
    JTable pathways = open("Pathways", MetScapeApp.getPathwayPanel());
    assertEquals("[Glycolysis, TCA]", column(pathways, 0));
    SwingUtilities.invokeAndWait(() -> pathways.setRowSelectionInterval(0, 0));
    assertEquals("[C1, C2, E1, R1]", selected(network.getNodeList()));
    assertEquals("[C1-R1, R1-C2, R1-E1]", selected(network.getEdgeList()));

    JTable concepts = open("Concepts", MetScapeApp.getConceptPanel());
    assertEquals("[A, B, C][1, 1, 0]", column(concepts, 0) + column(concepts, 2));
    SwingUtilities.invokeAndWait(() -> concepts.setRowSelectionInterval(0, 1));
    assertEquals("[2645, 3098, E1, E2]", selected(network.getNodeList()));

    SaveConceptsTaskFactory factory = MetScapeApp.getSaveConceptsTaskFactory();
    File file = folder.newFile("saved.txt");
    factory.setFile(file);
    factory.setConceptData(MetScapeApp.getAppData().getConceptDataStore().get(0));
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    assertEquals("Concept Name\tP-Value\tGene IDs\nA\t0.01\t3098,1\nB\t2.0E-4\t2645\nC\t0.5\t7\n",
        Files.readString(file.toPath()));
  }

  @Test
  public void popupCreatesAConfiguredSubnetwork() throws Exception {
    MetScapeApp.getApplicationManager().setCurrentNetworkView(view);
    network.getNodeList().forEach(n -> network.getRow(n).set("selected", "R1 E1 3098".contains(name(n))));
    JMenuItem item = services(CyNodeViewContextMenuFactory.class).stream()
        .filter(f -> f instanceof CreateSubnetworkContextMenuFactory).findFirst().get()
        .createMenuItem(view, view.getNodeView(node("R1"))).getMenuItem();
    assertTrue(item.isEnabled());
    SwingUtilities.invokeAndWait(item::doClick);
    CyNetwork subnetwork = MetScapeApp.getApplicationManager().getCurrentNetwork();
    assertSame(DATA, MetScapeApp.getAppData().getNetworkData(subnetwork.getSUID().toString()));
    assertEquals("[from 3098, from E1, from R1]", subnetwork.getNodeList().stream()
        .map(n -> subnetwork.getRow(n, CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class)).sorted().collect(toList()).toString());
    assertEquals(2, subnetwork.getEdgeList().size());
  }

  private static JTable open(String name, Container panel) throws Exception {
    MetScapeApp.getApplicationManager().setCurrentNetworkView(view);
    CyAction action = services(CyAction.class).stream().filter(a -> a.getName().equals(name)).findFirst().get();
    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
    return table(panel);
  }

  private static JTable table(Component c) {
    return c instanceof JTable ? (JTable) c : c instanceof Container ? Arrays.stream(((Container) c).getComponents())
        .map(FiltersTest::table).filter(t -> t != null).findFirst().orElse(null) : null;
  }

  private static <T> List<T> services(Class<T> type) throws Exception {
    return context.getServiceReferences(type, null).stream().map(context::getService).collect(toList());
  }

  private static String column(JTable table, int column) {
    return IntStream.range(0, table.getRowCount()).mapToObj(i -> table.getValueAt(i, column)).collect(toList()).toString();
  }

  private static String selected(List<? extends CyIdentifiable> elements) {
    return elements.stream().filter(e -> network.getRow(e).get("selected", Boolean.class))
        .map(e -> name(e)).sorted().collect(toList()).toString();
  }

  private static String name(CyIdentifiable element) {
    return network.getRow(element).get("name", String.class);
  }

  private static CyNode node(String name) {
    return network.getNodeList().stream().filter(n -> name.equals(name(n))).findFirst().get();
  }
}
