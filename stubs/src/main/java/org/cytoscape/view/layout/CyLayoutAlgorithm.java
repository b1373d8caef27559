// Stand-in for the Cytoscape API's CyLayoutAlgorithm.
package org.cytoscape.view.layout;

import java.util.*;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.*;
import org.cytoscape.work.TaskIterator;

public interface CyLayoutAlgorithm {
	Set<View<CyNode>> ALL_NODE_VIEWS = Collections.emptySet();

	TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext, Set<View<CyNode>> nodesToLayOut,
			String layoutAttribute);

	Object createLayoutContext();
}
