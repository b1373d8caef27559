// Stand-in for the Cytoscape API type org.cytoscape.view.layout.CyLayoutAlgorithm: places the nodes of a view.
package org.cytoscape.view.layout;

import java.util.Collections;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

/** A layout: tasks that set the node views' locations. */
public interface CyLayoutAlgorithm {
    /** Lays out every node of the view. */
    Set<View<CyNode>> ALL_NODE_VIEWS = Collections.emptySet();

    TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext, Set<View<CyNode>> nodesToLayOut,
            String layoutAttribute);

    Object createLayoutContext();

    Object getDefaultLayoutContext();

    String getName();
}
