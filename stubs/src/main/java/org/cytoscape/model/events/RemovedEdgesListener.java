// Stand-in for the Cytoscape API's RemovedEdgesListener.
package org.cytoscape.model.events;

public interface RemovedEdgesListener {
	void handleEvent(RemovedEdgesEvent e);
}
