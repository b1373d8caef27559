package org.cytoscape.MetScape.task;

import static java.util.stream.Collectors.toList;
import static org.cytoscape.MetScape.app.MetScapeApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.CompoundMapping;
import org.cytoscape.MetScape.data.CorrelationParameters;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;
import org.osgi.framework.BundleContext;

import standin.Host;

/**
 * Expand, collapse and restore through the node popups on a network built from two compounds.
 */
public class ExpandCollapseTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  private static final String EXPAND = "Expand in Existing Network", SUBNETWORK = "Expand in Subnetwork",
      COLLAPSE = "Collapse", RESTORE = "Restore Original Network";
  private static BundleContext context;
  private static CyNetwork network;
  private static String built;

  @BeforeClass
  public static void buildNetwork() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    context = Host.start();
    CompoundData data = new CompoundData("compounds.txt", Arrays.asList("fold"), Arrays.asList("glucose", "fbp"),
        Arrays.asList(Arrays.asList(2.0), Arrays.asList(-1.0)));
    data.setMapping(new CompoundMapping());
    data.getMapping().getIdToCid().put("glucose", "C00031");
    data.getMapping().getIdToCid().put("fbp", "C00354");
    getAppData().getCompoundDataStore().add(data);
    getBuildNewNetworkTaskFactory().setNetworkData(new NetworkData("compounds.txt", null, null, 9606, NetworkType.CREG));
    getSynchronousTaskManager().execute(getBuildNewNetworkTaskFactory().createTaskIterator());
    network = getApplicationManager().getCurrentNetwork();
    built = contents(network);
  }

  @Test
  public void expandCollapseAndRestore() throws Exception {
    assertEquals("++-+", popups(network, "C00092"));
    assertEquals("---+", popups(network, "R00299"));

    click(EXPAND, network, "C00092");
    String edge = "C00002 (COMPOUND_REACTION) R00299";
    assertTrue(!built.contains(edge) && contents(network).contains(edge));
    assertEquals("C00092", network.getRow(node(network, "R00771"), CyNetwork.HIDDEN_ATTRS).get("Expanded From", String.class));
    assertEquals("--++", popups(network, "C00092"));

    // the edge between two nodes that were there before goes as well
    click(COLLAPSE, network, "C00092");
    assertEquals(built, contents(network));
    assertEquals(Boolean.FALSE, network.getRow(node(network, "C00092")).get("isExpansionSeed", Boolean.class));
    assertEquals("++-+", popups(network, "C00092"));

    click(EXPAND, network, "C00092");
    click(EXPAND, network, "C00008");
    click(RESTORE, network, "C00031");
    assertEquals(built, contents(network));
    assertEquals(Double.valueOf(2.0), network.getRow(node(network, "C00031")).get("Display Value", Double.class));
    assertEquals("++-+", popups(network, "C00092"));
  }

  @Test
  public void expandInSubnetwork() throws Exception {
    click(SUBNETWORK, network, "C00008");
    CyNetwork subnetwork = getApplicationManager().getCurrentNetwork();
    assertSame(getAppData().getNetworkData(network.getSUID().toString()),
        getAppData().getNetworkData(subnetwork.getSUID().toString()));
    assertEquals("[2.7.1.1, 2.7.1.11, 3098, 3099, 5211, 5213, C00002, C00008, C00031, C00085, C00267, R00299, R00756, R01786]",
        names(subnetwork, subnetwork.getNodeList()));
    assertEquals("--++", popups(subnetwork, "C00008"));
    assertEquals(built, contents(network));
  }

  @Test
  public void popupsAreDisabledInCorrelationNetworks() throws Exception {
    CyNetwork correlation = getNetworkFactory().createNetwork();
    correlation.getDefaultNodeTable().createColumn("Type", String.class, false);
    correlation.getDefaultNodeTable().createColumn("isExpansionSeed", Boolean.class, false);
    for (String name : new String[] {"C00031", "C00002"}) {
      CyNode compound = correlation.addNode();
      correlation.getRow(compound).set("name", name);
      correlation.getRow(compound).set("Type", "Compound");
      correlation.getRow(compound).set("isExpansionSeed", name.equals("C00002"));
    }
    getAppData().addNetworkData(correlation.getSUID().toString(),
        new NetworkData(new CorrelationParameters("correlations.txt", null, "r", 0.5, null, null)));
    AbstractBuildNetworkTask.configureNetwork(correlation, false, null, false);
    assertEquals("---- ----", popups(correlation, "C00031") + " " + popups(correlation, "C00002"));
  }

  private static String popups(CyNetwork network, String name) throws Exception {
    StringBuilder enabled = new StringBuilder();
    for (String popup : new String[] {EXPAND, SUBNETWORK, COLLAPSE, RESTORE}) {
      enabled.append(item(popup, network, name).isEnabled() ? "+" : "-");
    }
    return enabled.toString();
  }

  private static void click(String popup, CyNetwork network, String name) throws Exception {
    JMenuItem item = item(popup, network, name);
    SwingUtilities.invokeAndWait(item::doClick);
    Host.awaitTasks();
  }

  private static JMenuItem item(String popup, CyNetwork network, String name) throws Exception {
    getApplicationManager().setCurrentNetwork(network);
    var view = getApplicationManager().getCurrentNetworkView();
    return context.getServiceReferences(CyNodeViewContextMenuFactory.class, null).stream()
        .map(ref -> context.getService(ref).createMenuItem(view, view.getNodeView(node(network, name))).getMenuItem())
        .filter(item -> item.getText().equals(popup)).findFirst().get();
  }

  private static String contents(CyNetwork network) {
    return names(network, network.getNodeList()) + " " + names(network, network.getEdgeList());
  }

  private static String names(CyNetwork network, List<? extends CyIdentifiable> elements) {
    return elements.stream().map(e -> network.getRow(e).get("name", String.class)).sorted().collect(toList()).toString();
  }

  private static CyNode node(CyNetwork network, String name) {
    return network.getNodeList().stream().filter(n -> name.equals(network.getRow(n).get("name", String.class)))
        .findFirst().get();
  }
}
