package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;
import java.util.Properties;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.ui.BuildNetworkPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;

/**
 * Shows the Build Network panel in correlation mode, adding it to the desktop the first time.
 */
public class BuildCorrelationNetworkAction extends AbstractCyAction {

    private final BuildNetworkPanel panel;

    public BuildCorrelationNetworkAction(CyApplicationManager applicationManager, CySwingApplication desktop,
            BuildNetworkPanel panel, String name) {
        super(name);
        this.panel = panel;
        setPreferredMenu("Apps.MetScape.Build Network");
    }

    public void actionPerformed(ActionEvent e) {
        // the panel is in no container until it is registered
        if(panel.getParent() == null) {
            MetScapeApp.getServiceRegistrar().registerService(panel, CytoPanelComponent.class, new Properties());
        }
        panel.showCorrelationMode();
    }
}
