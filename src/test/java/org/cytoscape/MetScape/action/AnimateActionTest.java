package org.cytoscape.MetScape.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ncibi.metab.network.NetworkType;

import standin.Host;

public class AnimateActionTest {
  @ClassRule
  public static final TemporaryFolder folder = new TemporaryFolder();

  @BeforeClass
  public static void startHost() throws Exception {
    System.setProperty("user.home", folder.newFolder("home").getPath());
    Host.start();
  }

  @Test
  public void stepShowsItsColumnInTheNodeColours() throws Exception {
    CyNetwork network = network("values.txt", "t0", "t1");
    CyNode glucose = node(network, "C00031", -2.0, 3.0);
    CyNode pyruvate = node(network, "C00022", 1.0, null);
    // "t2" has no node column, so it is not animated
    MetScapeApp.getAppData().getCompoundDataStore().add(new CompoundData("values.txt",
        Arrays.asList("t0", "t1", "t2"), Arrays.asList("C00031", "C00022"),
        Arrays.asList(Arrays.asList(-2.0, 3.0, 1.0), Arrays.asList(1.0, null, 1.0))));
    CyNetworkView view = MetScapeApp.getApplicationManager().getCurrentNetworkView();
    AnimateAction action = new AnimateAction(MetScapeApp.getApplicationManager(), "Animate...");
    assertNull(onEdt(action::animate));
    JSlider slider = find(action.animationDialog.getContentPane());
    assertEquals(1, slider.getMaximum());
    assertEquals(-2.0, network.getRow(glucose).get("Display Value", Double.class), 0);
    assertTrue(fill(view, glucose).getGreen() > fill(view, glucose).getRed());

    onEdt(() -> { slider.setValue(1); return null; });
    assertEquals(3.0, network.getRow(glucose).get("Display Value", Double.class), 0);
    assertTrue(fill(view, glucose).getRed() > fill(view, glucose).getGreen());
    // no value in this column: no value shown
    assertNull(network.getRow(pyruvate).get("Display Value", Double.class));
    onEdt(() -> { action.animationDialog.dispose(); return null; });
  }

  @Test
  public void withoutNetworkOrDataColumnsOnlyAMessageIsShown() throws Exception {
    AnimateAction action = new AnimateAction(MetScapeApp.getApplicationManager(), "Animate...");
    network(null, "t0");
    assertEquals("The current network has no data columns to animate.", onEdt(action::animate));
    network("not imported.txt", "t0");
    assertEquals("The current network has no data columns to animate.", onEdt(action::animate));
    MetScapeApp.getApplicationManager().setCurrentNetwork(null);
    assertEquals("Please select a network with a view to animate.", onEdt(action::animate));
    assertNull(action.animationDialog);
  }

  /** A current network with a view in the app's style, its Double node columns and data names. */
  private static CyNetwork network(String compoundDataName, String... columns) {
    CyNetwork network = MetScapeApp.getNetworkFactory().createNetwork();
    network.getDefaultNodeTable().createColumn("Display Value", Double.class, false);
    for (String column : columns) {
      network.getDefaultNodeTable().createColumn(column, Double.class, false);
    }
    MetScapeApp.getNetworkManager().addNetwork(network);
    MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(),
        new NetworkData(compoundDataName, null, null, 9606, NetworkType.CREG));
    AbstractBuildNetworkTask.configureNetwork(network, true, null, true);
    return network;
  }

  private static CyNode node(CyNetwork network, String cid, Double t0, Double t1) {
    CyNode node = network.addNode();
    network.getRow(node).set("name", cid);
    network.getRow(node).set("t0", t0);
    network.getRow(node).set("t1", t1);
    return node;
  }

  private static Color fill(CyNetworkView view, CyNode node) {
    return (Color) view.getNodeView(node).getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
  }

  private static JSlider find(Container container) {
    for (Component child : container.getComponents()) {
      JSlider slider = child instanceof JSlider ? (JSlider) child
          : child instanceof Container ? find((Container) child) : null;
      if (slider != null) {
        return slider;
      }
    }
    return null;
  }

  private static <T> T onEdt(Callable<T> call) throws Exception {
    FutureTask<T> task = new FutureTask<>(call);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }
}
