// Stand-in for the Cytoscape API's AddedNodesListener.
package org.cytoscape.model.events;

public interface AddedNodesListener {
	void handleEvent(AddedNodesEvent e);
}
