package org.cytoscape.MetScape.task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.ncibi.metab.network.MetabolicNetwork;

/**
 * Makes the task that expands a compound node in its own network: what the network of the
 * compound alone adds is written into the network, laid out and shown.
 */
public class ExpandInExistingNetworkTaskFactory implements TaskFactory {

  /**
   * The network to expand in and the CID of its compound node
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
        taskMonitor.setTitle("Expanding " + cid);
        expand(network, network, cid);
        AbstractBuildNetworkTask.configureNetwork(network, true,
            MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
      }
    });
  }

  public boolean isReady() {
    return true;
  }

  /**
   * Queries the network of the compound alone with the organism and network type of the source
   * network's data and writes into the target network the nodes and edges it lacks. Each added
   * node and edge other than the compound gets the compound's CID in the hidden column
   * "Expanded From", and the compound node is marked as an expansion seed.
   *
   * @param source the network whose NetworkData gives the organism and network type
   * @param target the network the nodes and edges are written into
   * @param cid the CID of the compound to expand
   */
  static void expand(CyNetwork source, CyNetwork target, String cid) {
    NetworkData networkData = MetScapeApp.getAppData().getNetworkData(source.getSUID().toString());
    MetabolicNetwork metabolicNetwork = NetworkUtils.queryNetwork(Collections.singletonList(cid),
        Collections.<Integer>emptyList(), networkData.getTaxid(), networkData.getNetworkType());

    // the edges written are those that were not there before
    Set<CyEdge> edgesBefore = new HashSet<CyEdge>(target.getEdgeList());
    Set<CyIdentifiable> added = new HashSet<CyIdentifiable>(
        NetworkUtils.writeMetabolicNetwork(target, metabolicNetwork));
    for (CyEdge edge : target.getEdgeList()) {
      if (!edgesBefore.contains(edge)) {
        added.add(edge);
      }
    }

    TableUtils.ensureColumnExists(target, CyNode.class, "Expanded From", String.class, true);
    TableUtils.ensureColumnExists(target, CyEdge.class, "Expanded From", String.class, true);
    TableUtils.ensureColumnExists(target, CyNode.class, "isExpansionSeed", Boolean.class);
    for (CyNode node : target.getNodeList()) {
      if (cid.equals(TableUtils.getValue(target, node, "name", String.class))) {
        TableUtils.setValue(target, node, "isExpansionSeed", true);
        added.remove(node);
      }
    }
    for (CyIdentifiable nodeOrEdge : added) {
      TableUtils.setValue(target, nodeOrEdge, "Expanded From", cid, true);
    }
  }
}
