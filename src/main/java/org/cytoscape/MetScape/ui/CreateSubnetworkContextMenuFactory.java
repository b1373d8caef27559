package org.cytoscape.MetScape.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.AbstractBuildNetworkTask;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.swing.CyMenuItem;
import org.cytoscape.application.swing.CyNodeViewContextMenuFactory;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTableUtil;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/**
 * The node context menu item Create Subnetwork: a new network of the selected nodes, with its
 * parent's hidden values, NetworkData and the app's style.
 */
public class CreateSubnetworkContextMenuFactory implements CyNodeViewContextMenuFactory, ActionListener {

  /**
   * Creates the menu item, enabled when nodes are selected
   */
  public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {
    JMenuItem menuItem = new JMenuItem("Create Subnetwork");
    menuItem.addActionListener(this);
    menuItem.setEnabled(!CyTableUtil.getNodesInState(networkView.getModel(), "selected", true).isEmpty());
    return new CyMenuItem(menuItem, 0.0f);
  }

  /**
   * Creates the subnetwork of the current network and configures it
   */
  public void actionPerformed(ActionEvent ae) {
    CyNetwork parent = MetScapeApp.getApplicationManager().getCurrentNetwork();
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(parent.getSUID().toString());

    // the task makes the new network current before it returns
    MetScapeApp.getSynchronousTaskManager()
        .execute(MetScapeApp.getNewNetworkFromSelectionTaskFactory().createTaskIterator(parent));
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    TableUtils.copyHiddenTables(parent, network);
    if (networkData != null) {
      MetScapeApp.getAppData().addNetworkData(network.getSUID().toString(), networkData);
    }
    AbstractBuildNetworkTask.configureNetwork(network, true, null, true);
  }

}
