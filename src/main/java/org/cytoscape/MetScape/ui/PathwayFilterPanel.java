package org.cytoscape.MetScape.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/**
 * Lists the pathways of a pathway network's reaction nodes; selecting pathways selects their
 * reaction nodes, the neighbours of these and the edges between the selected nodes.
 */
public class PathwayFilterPanel extends AbstractFilterPanel {

  public PathwayFilterPanel(CyApplicationManager applicationManager, String panelName) {
    super(applicationManager, panelName, "Pathways", "Pathway");
  }

  @Override
  protected boolean canFilter(NetworkData networkData) {
    return networkData.getNetworkStyle() == NetworkStyle.PATHWAY;
  }

  @Override
  protected List<Object[]> getRows(CyNetwork network, NetworkData networkData) {
    SortedSet<String> pathways = new TreeSet<String>();
    for (CyNode node : network.getNodeList()) {
      String pathway = getPathway(network, node);
      if (pathway != null) {
        pathways.add(pathway);
      }
    }
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String pathway : pathways) {
      rows.add(new Object[]{pathway});
    }
    return rows;
  }

  @Override
  protected void select(CyNetwork network, NetworkData networkData, Set<String> selection) {
    List<CyNode> reactions = new ArrayList<CyNode>();
    for (CyNode node : network.getNodeList()) {
      if (selection.contains(getPathway(network, node))) {
        reactions.add(node);
      }
    }
    Set<CyNode> selected = selectWithNeighbours(network, reactions);
    for (CyEdge edge : network.getEdgeList()) {
      if (selected.contains(edge.getSource()) && selected.contains(edge.getTarget())) {
        TableUtils.setValue(network, edge, "selected", true);
      }
    }
  }

  @Override
  protected void markClosed() {
    MetScapeApp.getAppData().setPathwayFilterPanelOpen(false);
  }

  /**
   * Returns the pathway of a reaction node, or null for other nodes and reactions without one
   */
  private static String getPathway(CyNetwork network, CyNode node) {
    if (!"Reaction".equals(TableUtils.getValue(network, node, "Type", String.class))
        || !TableUtils.columnExists(network, CyNode.class, "PATHWAY")) {
      return null;
    }
    String pathway = TableUtils.getValue(network, node, "PATHWAY", String.class);
    return pathway == null || pathway.isEmpty() ? null : pathway;
  }

}
