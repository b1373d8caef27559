// Stand-in for the Cytoscape API type org.cytoscape.application.events.SetCurrentNetworkViewListener.
package org.cytoscape.application.events;

/** Hears of a change of the current view. */
public interface SetCurrentNetworkViewListener {
    void handleEvent(SetCurrentNetworkViewEvent e);
}
