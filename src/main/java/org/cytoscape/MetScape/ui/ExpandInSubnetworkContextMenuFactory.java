package org.cytoscape.MetScape.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/**
 * One instance serves every node's context menu, so cid holds the node of the most recently built
 * menu and is what a later click acts on.
 */
public class ExpandInSubnetworkContextMenuFactory implements CyNodeViewContextMenuFactory, ActionListener {

  /**
   * The CID of the selected compound
   */
  private String cid;

  /**
   * Creates a menu item for the context menu
   */
  public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {

    // create the menu item
    JMenuItem menuItem = new JMenuItem("Expand in Subnetwork");
    menuItem.addActionListener(this);

    // get the current node and network
    CyNode currentNode = nodeView.getModel();
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();

    // menu item should be disabled for non-compound nodes, previously expanded
    // compound nodes, and any node in a correlation network
    String type = TableUtils.getValue(network, currentNode, "Type", String.class);
    // A missing isExpansionSeed value counts as not yet expanded; the null check comes first so
    // the Boolean is never unboxed when absent.
    Boolean isExpansionSeed = TableUtils.getValue(network, currentNode, "isExpansionSeed", Boolean.class);
    NetworkStyle networkStyle = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString())
        .getNetworkStyle();
    boolean enabled = type != null && type.equals("Compound") &&
        (isExpansionSeed == null || !isExpansionSeed) &&
        networkStyle != NetworkStyle.CORRELATION;
    menuItem.setEnabled(enabled);

    // get the cid
    cid = TableUtils.getValue(network, currentNode, "name", String.class);

    // create the menu item and return
    return new CyMenuItem(menuItem, 1.0f);

  }

  /**
   * Handles the user clicking on the menu item
   */
  public void actionPerformed(ActionEvent ae) {

    // get the current network
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();

    // set the network and cid
    MetScapeApp.getExpandInSubnetworkTaskFactory().setNetwork(network);
    // The shared task factory is configured through setters, so both network and cid must be set
    // before createTaskIterator is called.
    MetScapeApp.getExpandInSubnetworkTaskFactory().setCid(cid);

    // execute the task
    MetScapeApp.getDialogTaskManager().execute(MetScapeApp.getExpandInSubnetworkTaskFactory().createTaskIterator());

  }

}
