// Stand-in for the Cytoscape API type org.cytoscape.application.events.SetCurrentNetworkViewEvent: the current view
// changed.
package org.cytoscape.application.events;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.event.AbstractCyEvent;
import org.cytoscape.view.model.CyNetworkView;

/** Fired when a view (or none) became the current one. */
public final class SetCurrentNetworkViewEvent extends AbstractCyEvent<CyApplicationManager> {
    private final CyNetworkView view;

    public SetCurrentNetworkViewEvent(CyApplicationManager source, CyNetworkView view) {
        super(source, SetCurrentNetworkViewListener.class);
        this.view = view;
    }

    public CyNetworkView getNetworkView() {
        return view;
    }
}
