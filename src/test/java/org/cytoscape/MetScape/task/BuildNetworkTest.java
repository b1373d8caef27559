package org.cytoscape.MetScape.task;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.action.GroupFilterAction;
import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.data.CorrelationParameters;
import org.cytoscape.MetScape.data.GeneData;
import org.cytoscape.MetScape.data.GroupData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;

import standin.Host;

public class BuildNetworkTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    Host.start();
    CompoundData compounds = new CompoundData("c.txt", asList("fold", "p"), asList("glucose", "C00092", "x"),
        asList(asList(2.0, 0.01), asList(-0.5, 0.2), asList(1.0, 0.5)));
    compounds.getMapping().getIdToCid().put("glucose", "C00031");
    compounds.getMapping().getIdToCid().put("C00092", "C00092");
    MetScapeApp.getAppData().getCompoundDataStore().add(compounds);
    GeneData mouse = new GeneData("m.txt", asList("ratio"), asList("Hk1"), asList(asList(1.5)));
    mouse.getMapping().getIdToGeneid().put("Hk1", 15275);
    MetScapeApp.getAppData().getGeneDataStore().add(mouse);
    MetScapeApp.getAppData().getCorrelationDataStore().add(new CorrelationData("r.txt", new String[] {"r", "p"},
        asList("A", "A", "B", "C", "D"), asList("B", "C", "C", "D", "E"),
        asList(asList(0.9, 0.01), asList(-0.6, 0.04), asList(0.3, 0.001), asList(0.8, 0.2), asList(-0.7, 0.01)), null));
    MetScapeApp.getAppData().getGroupDataStore().add(new GroupData("g.txt", asList("A", "B", "D", "E"),
        asList("one", "one", "two", "two")));
  }

  @Test
  public void pathwayNetworkIsBuiltWithItsDataAndStyle() throws Exception {
    CyNetwork network = build(new NetworkData("c.txt", null, null, 9606, NetworkType.CREG));
    assertEquals("12 11", network.getNodeList().size() + " " + network.getEdgeList().size());
    assertEquals(NetworkStyle.PATHWAY, MetScapeApp.getAppData().getNetworkData(network.getSUID().toString()).getNetworkStyle());
    CyNode glucose = node(network, "C00031");
    assertEquals("Compound D-Glucose 2.0 0.01 2.0 true", values(network, glucose, "Type", "Label", "fold", "p", "Display Value", "selected"));
    assertEquals("[C00031, C00092]", selectedNames(network));
    assertTrue(names(network, network.getEdgeList()).contains("C00031 (COMPOUND_REACTION) R00299,"));
    CyNetworkView view = MetScapeApp.getApplicationManager().getCurrentNetworkView();
    assertEquals("MetScape", MetScapeApp.getVizMappingManager().getVisualStyle(view).getTitle());
    assertEquals(Color.RED, view.getNodeView(glucose).getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR));

    // mouse gene values land on the human gene whose homologs hold them
    network = build(new NetworkData(null, "m.txt", null, 10090, NetworkType.CREG));
    assertEquals("HK1 1.5 1.5 true", values(network, node(network, "3098"), "Label", "ratio", "Display Value", "selected"));
    assertEquals("[3098]", selectedNames(network));

    MetScapeApp.getBuildNewNetworkTaskFactory().setNetworkData(new NetworkData(null, null, null, 9606, NetworkType.CREG));
    fails(MetScapeApp.getBuildNewNetworkTaskFactory(), "Choose compound or gene data with mapped ids to build a network.");
  }

  @Test
  public void correlationNetworkKeepsRowsPassingBothThresholdsAndFiltersByGroup() throws Exception {
    BuildNewCorrelationNetworkTaskFactory factory = MetScapeApp.getBuildNewCorrelationNetworkTaskFactory();
    factory.setCorrelationParameters(new CorrelationParameters("r.txt", "g.txt", "r", 0.5, "p", 0.05));
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    assertEquals("[A (correlation) B, A (correlation) C, D (correlation) E]", names(network, network.getEdgeList()));
    assertEquals("Compound C null -0.6 0.04", values(network, node(network, "C"), "Type", "Label", "User-Defined Group") + " "
        + values(network, network.getEdgeList().get(1), "r", "p"));
    assertEquals("one two", values(network, node(network, "A"), "User-Defined Group") + " " + values(network, node(network, "E"), "User-Defined Group"));
    factory.setCorrelationParameters(new CorrelationParameters("r.txt", null, "r", 0.95, null, null));
    fails(factory, "No row of r.txt passes the correlation and p-value thresholds.");

    // Groups opens the panel; selecting group "one" selects A, B and the edge between them
    GroupFilterAction action = new GroupFilterAction(MetScapeApp.getApplicationManager(), MetScapeApp.getGroupPanel(), "Groups");
    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
    assertTrue(MetScapeApp.getAppData().isGroupFilterPanelOpen());
    JTable table = (JTable) find(MetScapeApp.getGroupPanel(), JTable.class, null);
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
    assertEquals("one", table.getValueAt(0, 0));
    assertEquals("[A, B][A (correlation) B]", names(network, CyTableUtil.getNodesInState(network, "selected", true))
        + names(network, CyTableUtil.getEdgesInState(network, "selected", true)));

    SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(MetScapeApp.getGroupPanel(), AbstractButton.class, "Create Subnetwork")).doClick());
    Host.awaitTasks();
    CyNetwork subnetwork = MetScapeApp.getApplicationManager().getCurrentNetwork();
    assertNotSame(network, subnetwork);
    assertEquals("[A, B] [A (correlation) B]", names(subnetwork, subnetwork.getNodeList()) + " " + names(subnetwork, subnetwork.getEdgeList()));
    assertEquals(NetworkStyle.CORRELATION, MetScapeApp.getAppData().getNetworkData(subnetwork.getSUID().toString()).getNetworkStyle());
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(MetScapeApp.getGroupPanel(), AbstractButton.class, "Close")).doClick());
    assertFalse(MetScapeApp.getAppData().isGroupFilterPanelOpen());
  }

  private static CyNetwork build(NetworkData data) {
    BuildNewNetworkTaskFactory factory = MetScapeApp.getBuildNewNetworkTaskFactory();
    factory.setNetworkData(data);
    MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
    return MetScapeApp.getApplicationManager().getCurrentNetwork();
  }

  private static void fails(TaskFactory factory, String message) {
    try {
      MetScapeApp.getSynchronousTaskManager().execute(factory.createTaskIterator());
      fail("built without data");
    } catch (RuntimeException e) {
      assertEquals(message, e.getMessage());
    }
  }

  private static CyNode node(CyNetwork network, String name) {
    return network.getNodeList().stream().filter(n -> name.equals(network.getRow(n).get("name", String.class))).findFirst().get();
  }

  private static String values(CyNetwork network, CyIdentifiable element, String... columns) {
    return Arrays.stream(columns).map(c -> String.valueOf(network.getRow(element).getRaw(c))).collect(joining(" "));
  }

  private static String selectedNames(CyNetwork network) {
    return names(network, CyTableUtil.getNodesInState(network, "selected", true));
  }

  private static String names(CyNetwork network, List<? extends CyIdentifiable> elements) {
    return elements.stream().map(e -> network.getRow(e).get("name", String.class)).sorted().collect(toList()).toString();
  }

  private static Component find(Container container, Class<?> type, String text) {
    for (Component child : container.getComponents()) {
      Component found = type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())) ? child
          : child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
