// Stand-in for the Cytoscape API type org.cytoscape.application.events.SetCurrentNetworkListener.
package org.cytoscape.application.events;

/** Hears of a change of the current network. */
public interface SetCurrentNetworkListener {
    void handleEvent(SetCurrentNetworkEvent e);
}
