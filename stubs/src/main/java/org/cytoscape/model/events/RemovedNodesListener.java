// Stand-in for the Cytoscape API's RemovedNodesListener.
package org.cytoscape.model.events;

public interface RemovedNodesListener {
	void handleEvent(RemovedNodesEvent e);
}
