package org.cytoscape.MetScape.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

public class AnimateActionTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();
  private final AnimateAction action = new AnimateAction(MetScapeApp.getApplicationManager(), "Animate...");

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.getRoot().getPath());
    Host.start();
    MetScapeApp.getAppData().getCompoundDataStore().add(new CompoundData("data.txt", Arrays.asList("t0", "t1"), null, null));
  }

  @Test
  public void stepShowsColumnInNodeColours() throws Exception {
    CyNetwork network = network("data.txt");
    CyNode node = network.addNode();
    network.getRow(node).set("t0", -2.0);
    network.getRow(node).set("t1", 3.0);
    CyNode noT1 = network.addNode();
    network.getRow(noT1).set("t0", 1.0);
    SwingUtilities.invokeAndWait(() -> {
      assertNull(action.animate());
      assertEquals(Color.GREEN, fill(node));
      action.sliderWindow.slider.setValue(1);
      assertEquals(3.0, network.getRow(node).get("Display Value", Double.class), 0);
      assertEquals(Color.RED, fill(node));
      assertNull(network.getRow(noT1).get("Display Value", Double.class));
      action.sliderWindow.dispose();
    });
  }

  @Test
  public void withoutNetworkOrDataAMessageIsShown() {
    network("other.txt");
    assertEquals("The current network has no data columns to animate.", action.animate());
    MetScapeApp.getApplicationManager().setCurrentNetwork(null);
    assertEquals("Please select a network with a view to animate.", action.animate());
  }

  private static CyNetwork network(String dataName) {
    CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
    for (String column : Arrays.asList("Display Value", "t0", "t1")) {
      network.getDefaultNodeTable().createColumn(column, Double.class, false);
    }
    MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), new NetworkData(dataName, null, null, 0, null));
    AbstractBuildNetworkTask.configureNetwork(network, true, null, true);
    return network;
  }

  private static Object fill(CyNode node) {
    return MetScapeApp.getApplicationManager().getCurrentNetworkView().getNodeView(node)
        .getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
  }
}
