// Stand-in for the Cytoscape API's SetCurrentNetworkListener.
package org.cytoscape.application.events;

public interface SetCurrentNetworkListener {
	void handleEvent(SetCurrentNetworkEvent e);
}
