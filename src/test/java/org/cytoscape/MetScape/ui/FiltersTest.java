package org.cytoscape.MetScape.ui;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.ConceptData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.SaveConceptsTaskFactory;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;

import standin.Host;

public class FiltersTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  private static final NetworkData DATA = new NetworkData(null, null, "concepts", 9606, NetworkType.CREG);
  private static final ConceptData CONCEPTS = new ConceptData("concepts", asList("A", "B", "C"),
      asList(0.01, 2e-4, 0.5), asList(asList(3098, 1), asList(2645), asList(7)));
  private static CyNetwork network;
  private static CyNetworkView view;

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder().getPath());
    Host.start();
    MetScapeApp.getAppData().getConceptDataStore().add(CONCEPTS);
    network = MetScapeApp.getNetworkFactory().createNetwork();
    network.getDefaultNodeTable().createColumn("Type", String.class, false);
    network.getDefaultNodeTable().createColumn("PATHWAY", String.class, false);
    network.getTable(CyNode.class, CyNetwork.HIDDEN_ATTRS).createColumn("Expanded From", String.class, false);
    Map<String, CyNode> nodes = new HashMap<>();
    for (String node : "C1 Compound -,R1 Reaction Glycolysis,R2 Reaction TCA,E1 Enzyme -,3098 Gene -".split(",")) {
      String[] values = node.split(" ");
      CyNode n = network.addNode();
      nodes.put(values[0], n);
      network.getRow(n).set("name", values[0]);
      network.getRow(n).set("Type", values[1]);
      network.getRow(n).set("PATHWAY", values[2]);
      network.getRow(n, CyNetwork.HIDDEN_ATTRS).set("Expanded From", "from " + values[0]);
    }
    for (String edge : "C1-R1,R1-E1,E1-3098,C1-R2".split(",")) {
      String[] ends = edge.split("-");
      network.getRow(network.addEdge(nodes.get(ends[0]), nodes.get(ends[1]), true)).set("name", edge);
    }
    MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), DATA);
    MetScapeApp.getNetworkManager().addNetwork(network);
    view = MetScapeApp.getNetworkViewFactory().createNetworkView(network);
    MetScapeApp.getNetworkViewManager().addNetworkView(view);
  }

  @Test
  public void filtersSelectNodes() throws Exception {
    JTable pathways = open(MetScapeApp.getPathwayPanel());
    assertEquals("[Glycolysis, TCA]", column(pathways, 0));
    SwingUtilities.invokeAndWait(() -> pathways.setRowSelectionInterval(0, 0));
    assertEquals("[C1, E1, R1][C1-R1, R1-E1]", selected(network.getNodeList()) + selected(network.getEdgeList()));

    JTable concepts = open(MetScapeApp.getConceptPanel());
    assertEquals("[A, B, C][1, 0, 0]", column(concepts, 0) + column(concepts, 2));
    SwingUtilities.invokeAndWait(() -> concepts.setRowSelectionInterval(0, 1));
    assertEquals("[3098, E1][]", selected(network.getNodeList()) + selected(network.getEdgeList()));
  }

  @Test
  public void savesTheSelectedOrAllConcepts() throws Exception {
    assertEquals("Concept Name\tP-Value\tGene IDs\nB\t2.0E-4\t2645\n", save(Set.of("B")));
    assertEquals("Concept Name\tP-Value\tGene IDs\nA\t0.01\t3098,1\nB\t2.0E-4\t2645\nC\t0.5\t7\n", save(Set.of()));
  }

  @Test
  public void popupCreatesAConfiguredSubnetwork() throws Exception {
    MetScapeApp.getApplicationManager().setCurrentNetworkView(view);
    network.getNodeList().forEach(n -> network.getRow(n).set("selected",
        List.of("R1", "E1", "3098").contains(network.getRow(n).get("name", String.class))));
    JMenuItem item = new CreateSubnetworkContextMenuFactory().createMenuItem(view, null).getMenuItem();
    SwingUtilities.invokeAndWait(item::doClick);
    CyNetwork subnetwork = MetScapeApp.getApplicationManager().getCurrentNetwork();
    assertSame(DATA, MetScapeApp.getAppData().getNetworkData(subnetwork.getSUID().toString()));
    assertEquals("[from 3098, from E1, from R1]", subnetwork.getNodeList().stream()
        .map(n -> subnetwork.getRow(n, CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class)).sorted()
        .collect(toList()).toString());
  }

  private static String save(Set<String> names) throws Exception {
    File file = folder.newFile();
    SaveConceptsTaskFactory factory = MetScapeApp.getSaveConceptsTaskFactory();
    factory.setFile(file);
    factory.setConcepts(CONCEPTS, names);
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    return Files.readString(file.toPath());
  }

  private static JTable open(AbstractFilterPanel panel) throws Exception {
    MetScapeApp.getApplicationManager().setCurrentNetworkView(view);
    SwingUtilities.invokeAndWait(panel::open);
    return (JTable) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
  }

  private static String column(JTable table, int column) {
    return IntStream.range(0, table.getRowCount()).mapToObj(i -> table.getValueAt(i, column)).collect(toList()).toString();
  }

  private static String selected(List<? extends CyIdentifiable> elements) {
    return elements.stream().map(network::getRow).filter(row -> row.get("selected", Boolean.class))
        .map(row -> row.get("name", String.class)).sorted().collect(toList()).toString();
  }
}
