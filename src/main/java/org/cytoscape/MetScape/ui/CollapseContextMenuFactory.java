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
import org.cytoscape.work.TaskIterator;

/**
 * The node context menu item Collapse. One instance serves every node's context menu, so cid holds
 * the node of the most recently built menu and is what a later click acts on.
 */
public class CollapseContextMenuFactory implements CyNodeViewContextMenuFactory, ActionListener {

  /**
   * The CID of the selected expansion seed
   */
  private String cid;

  /**
   * Creates the menu item, enabled on expansion seeds outside correlation networks
   */
  public CyMenuItem createMenuItem(CyNetworkView networkView, View<CyNode> nodeView) {
    JMenuItem menuItem = new JMenuItem("Collapse");
    menuItem.addActionListener(this);

    CyNode currentNode = nodeView.getModel();
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();

    Boolean isExpansionSeed = TableUtils.getValue(network, currentNode, "isExpansionSeed", Boolean.class);
    NetworkStyle networkStyle = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString())
        .getNetworkStyle();
    menuItem.setEnabled(Boolean.TRUE.equals(isExpansionSeed) && networkStyle != NetworkStyle.CORRELATION);

    cid = TableUtils.getValue(network, currentNode, "name", String.class);
    return new CyMenuItem(menuItem, 2.0f);
  }

  /**
   * Collapses the seed in the current network
   */
  public void actionPerformed(ActionEvent ae) {
    CyNetwork network = MetScapeApp.getApplicationManager().getCurrentNetwork();
    MetScapeApp.getCollapseNetworkTaskFactory().setNetwork(network);
    MetScapeApp.getCollapseNetworkTaskFactory().setCid(cid);
    TaskIterator taskIterator = MetScapeApp.getCollapseNetworkTaskFactory().createTaskIterator();
    MetScapeApp.getDialogTaskManager().execute(taskIterator);
  }

}
