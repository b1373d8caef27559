// Stand-in for the Cytoscape API's AddedEdgesListener.
package org.cytoscape.model.events;

public interface AddedEdgesListener {
	void handleEvent(AddedEdgesEvent e);
}
