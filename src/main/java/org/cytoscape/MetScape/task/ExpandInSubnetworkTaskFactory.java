package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that expands a compound node into a new network: the compound and the network
 * of the compound alone, registered with the parent network's NetworkData and made current.
 */
public class ExpandInSubnetworkTaskFactory implements TaskFactory {

  /**
   * The parent network and the CID of its compound node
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
    final CyNetwork parent = this.network;
    final String cid = this.cid;
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) {
        taskMonitor.setTitle("Expanding " + cid + " in a subnetwork");
        CyNetwork subnetwork = MetScapeApp.getNetworkFactory().createNetwork();
        ExpandInExistingNetworkTaskFactory.expand(parent, subnetwork, cid);
        AbstractBuildNetworkTask.addNetwork(subnetwork,
            parent.getRow(parent).get(CyNetwork.NAME, String.class) + " - " + cid,
            MetScapeApp.getAppData().getNetworkData(parent.getSUID().toString()));
      }
    });
  }

  public boolean isReady() {
    return true;
  }
}
