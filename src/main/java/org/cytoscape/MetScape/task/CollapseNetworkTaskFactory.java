package org.cytoscape.MetScape.task;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that collapses an expanded compound node: the nodes and edges that its expansion
 * added are removed and the node is no longer an expansion seed.
 */
public class CollapseNetworkTaskFactory implements TaskFactory {

  /**
   * The network and the CID of its expanded compound node
   */
  private CyNetwork network;
  private String cid;

  public void setNetwork(CyNetwork network) {
    this.network = network;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public TaskIterator createTaskIterator() {
    final CyNetwork network = this.network;
    final String cid = this.cid;
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) {
        taskMonitor.setTitle("Collapsing " + cid);
        List<CyEdge> edges = new ArrayList<CyEdge>();
        for (CyEdge edge : network.getEdgeList()) {
          if (cid.equals(TableUtils.getValue(network, edge, "Expanded From", String.class, true))) {
            edges.add(edge);
          }
        }
        List<CyNode> nodes = new ArrayList<CyNode>();
        for (CyNode node : network.getNodeList()) {
          if (cid.equals(TableUtils.getValue(network, node, "Expanded From", String.class, true))) {
            nodes.add(node);
          } else if (cid.equals(TableUtils.getValue(network, node, "name", String.class))) {
            TableUtils.setValue(network, node, "isExpansionSeed", false);
          }
        }
        network.removeEdges(edges);
        network.removeNodes(nodes);
        AbstractBuildNetworkTask.configureNetwork(network, false, null, true);
      }
    });
  }

  public boolean isReady() {
    return true;
  }
}
