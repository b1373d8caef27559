package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that restores a network as it was first built: its nodes, edges and their table
 * rows are removed and it is built again from its NetworkData.
 */
public class RestoreNetworkTaskFactory implements TaskFactory {

  /**
   * The network to restore
   */
  private CyNetwork network;

  public void setNetwork(CyNetwork network) {
    this.network = network;
  }

  public TaskIterator createTaskIterator() {
    final CyNetwork network = this.network;
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) {
        taskMonitor.setTitle("Restoring the original network");
        NetworkData networkData = MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());

        for (String tableType : new String[] {CyNetwork.DEFAULT_ATTRS, CyNetwork.HIDDEN_ATTRS}) {
          TableUtils.removeTableRows(network, CyNode.class, tableType);
          TableUtils.removeTableRows(network, CyEdge.class, tableType);
        }
        network.removeNodes(network.getNodeList());

        NetworkUtils.writeMetabolicNetwork(network, BuildNewNetworkTaskFactory.queryNetwork(networkData));
        MetScapeApp.getSelectDataTaskFactory().setNetwork(network);
        MetScapeApp.getSynchronousTaskManager().execute(MetScapeApp.getSelectDataTaskFactory().createTaskIterator());
        AbstractBuildNetworkTask.configureNetwork(network, true,
            MetScapeApp.getLayoutAlgorithmManager().getDefaultLayout(), true);
      }
    });
  }

  public boolean isReady() {
    return true;
  }
}
