package org.cytoscape.MetScape.task;

import static java.util.Arrays.asList;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.*;

import org.cytoscape.MetScape.action.GroupFilterAction;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.model.*;
import org.cytoscape.work.TaskFactory;
import org.junit.*;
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
    CompoundData compounds = new CompoundData("c.txt", asList("fold", "p"), asList("glucose", "x"),
        asList(asList(2.0, 0.01), asList(1.0, 0.5)));
    compounds.getMapping().getIdToCid().put("glucose", "C00031");
    getAppData().getCompoundDataStore().add(compounds);
    GeneData mouse = new GeneData("m.txt", asList("ratio"), asList("Hk1"), asList(asList(1.5)));
    mouse.getMapping().getIdToGeneid().put("Hk1", 15275);
    getAppData().getGeneDataStore().add(mouse);
    // A-C passes on its absolute value, B-C fails the correlation, C-D the p-value
    getAppData().getCorrelationDataStore().add(new CorrelationData("r.txt", new String[] {"r", "p"},
        asList("A", "A", "B", "C"), asList("B", "C", "C", "D"),
        asList(asList(0.9, 0.01), asList(-0.6, 0.04), asList(0.3, 0.001), asList(0.8, 0.2)), null));
    getAppData().getGroupDataStore().add(new GroupData("g.txt", asList("A", "B"), asList("1", "1")));
  }

  @Test
  public void pathwayNetwork() {
    CyNetwork network = build(new NetworkData("c.txt", null, null, 9606, NetworkType.CREG));
    assertEquals("7 6", network.getNodeList().size() + " " + network.getEdgeList().size());
    assertEquals("Compound D-Glucose 2.0 0.01 2.0 [C00031]",
        values(network, "C00031", "Type", "Label", "fold", "p", "Display Value") + " " + names(network, true));
    assertEquals("MetScape", getVizMappingManager().getVisualStyle(getApplicationManager().getCurrentNetworkView()).getTitle());

    // mouse gene values land on the human gene whose homologs hold them
    network = build(new NetworkData(null, "m.txt", null, 10090, NetworkType.CREG));
    assertEquals("HK1 1.5 1.5 [3098]", values(network, "3098", "Label", "ratio", "Display Value") + " " + names(network, true));
    assertEquals("Choose compound or gene data with mapped ids to build a network.", assertThrows(RuntimeException.class,
        () -> build(new NetworkData(null, null, null, 9606, NetworkType.CREG))).getMessage());
  }

  @Test
  public void correlationNetworkAndGroupFilter() throws Exception {
    BuildNewCorrelationNetworkTaskFactory factory = getBuildNewCorrelationNetworkTaskFactory();
    factory.setCorrelationParameters(new CorrelationParameters("r.txt", "g.txt", "r", 0.5, "p", 0.05));
    CyNetwork network = run(factory);
    assertEquals(NetworkStyle.CORRELATION, getAppData().getNetworkData(network.getSUID().toString()).getNetworkStyle());
    assertEquals("[A, A (correlation) B, A (correlation) C, B, C]", names(network, false));
    assertEquals("Compound A 1 1 null -0.6 0.04", values(network, "A", "Type", "Label", "User-Defined Group") + " "
        + values(network, "B", "User-Defined Group") + " " + values(network, "C", "User-Defined Group") + " "
        + values(network, "A (correlation) C", "r", "p"));
    factory.setCorrelationParameters(new CorrelationParameters("r.txt", null, "r", 0.95, null, null));
    assertEquals("No row of r.txt passes the correlation and p-value thresholds.",
        assertThrows(RuntimeException.class, () -> run(factory)).getMessage());

    // Groups: group "1" selects A, B and their edge, and becomes a subnetwork
    SwingUtilities.invokeAndWait(() -> new GroupFilterAction(getApplicationManager(), getGroupPanel(), "Groups").actionPerformed(null));
    SwingUtilities.invokeAndWait(() -> find(getGroupPanel(), JTable.class, null).setRowSelectionInterval(0, 0));
    assertEquals("[A, A (correlation) B, B]", names(network, true));
    SwingUtilities.invokeAndWait(() -> find(getGroupPanel(), AbstractButton.class, "Create Subnetwork").doClick());
    Host.awaitTasks();
    CyNetwork subnetwork = getApplicationManager().getCurrentNetwork();
    assertEquals("[A, A (correlation) B, B]", names(subnetwork, false));
    SwingUtilities.invokeAndWait(getGroupPanel()::close);
    assertFalse(getAppData().isGroupFilterPanelOpen());
  }

  private static CyNetwork build(NetworkData data) {
    getBuildNewNetworkTaskFactory().setNetworkData(data);
    CyNetwork network = run(getBuildNewNetworkTaskFactory());
    assertSame(data, getAppData().getNetworkData(network.getSUID().toString()));
    return network;
  }

  private static CyNetwork run(TaskFactory factory) {
    getSynchronousTaskManager().execute(factory.createTaskIterator());
    return getApplicationManager().getCurrentNetwork();
  }

  private static Stream<CyRow> rows(CyNetwork network) {
    return Stream.concat(network.getNodeList().stream(), network.getEdgeList().stream()).map(network::getRow);
  }

  /** The columns' values of the node or edge of the name. */
  private static String values(CyNetwork network, String name, String... columns) {
    CyRow row = rows(network).filter(r -> name.equals(r.get("name", String.class))).findFirst().get();
    return Stream.of(columns).map(c -> String.valueOf(row.getRaw(c))).collect(Collectors.joining(" "));
  }

  /** The sorted names of the nodes and edges, or of the selected ones only. */
  private static String names(CyNetwork network, boolean selectedOnly) {
    return rows(network).filter(row -> !selectedOnly || Boolean.TRUE.equals(row.get("selected", Boolean.class)))
        .map(row -> row.get("name", String.class)).sorted().collect(Collectors.toList()).toString();
  }

  private static <T> T find(Container container, Class<T> type, String text) {
    for (Component child : container.getComponents()) {
      T found = type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))
          ? type.cast(child) : child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
