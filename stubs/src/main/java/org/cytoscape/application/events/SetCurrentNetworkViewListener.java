// Stand-in for the Cytoscape API's SetCurrentNetworkViewListener.
package org.cytoscape.application.events;

public interface SetCurrentNetworkViewListener {
	void handleEvent(SetCurrentNetworkViewEvent e);
}
