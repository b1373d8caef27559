package org.cytoscape.MetScape.task;

import org.cytoscape.MetScape.ui.NodeEdgeDetailPanel;
import org.cytoscape.model.CyEdge;
import org.cytoscape.task.EdgeViewTaskFactory;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that shows an edge's details in the details panel; it is the edge view's
 * preferred action, run on double click.
 */
public class GetEdgeInfoTaskFactory implements EdgeViewTaskFactory {

  /**
   * The panel the details are shown in
   */
  private final NodeEdgeDetailPanel detailPanel;

  public GetEdgeInfoTaskFactory(NodeEdgeDetailPanel detailPanel) {
    this.detailPanel = detailPanel;
  }

  public TaskIterator createTaskIterator(final View<CyEdge> edgeView, final CyNetworkView networkView) {
    return new TaskIterator(new AbstractTask() {
      public void run(TaskMonitor taskMonitor) {
        detailPanel.showDetails(networkView.getModel(), edgeView.getModel());
      }
    });
  }

  public boolean isReady(View<CyEdge> edgeView, CyNetworkView networkView) {
    return true;
  }
}
