package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.ui.PathwayFilterPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyNetwork;

/**
 * Opens the Pathway Filter panel for the current pathway network.
 */
public class PathwayFilterAction extends AbstractCyAction {

    private final CyApplicationManager applicationManager;
    private final PathwayFilterPanel panel;

    public PathwayFilterAction(CyApplicationManager applicationManager, PathwayFilterPanel panel, String name) {
        super(name);
        this.applicationManager = applicationManager;
        this.panel = panel;
        setPreferredMenu("Apps.MetScape.Filters");
    }

    public void actionPerformed(ActionEvent ae) {
        CyNetwork network = applicationManager.getCurrentNetwork();
        NetworkData networkData = network == null ? null
                : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
        if(networkData == null || networkData.getNetworkStyle() != NetworkStyle.PATHWAY) {
            JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(),
                    "Pathways can be filtered in a pathway network only.", "Pathway Filter",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if(!MetScapeApp.getAppData().isPathwayFilterPanelOpen()) {
            MetScapeApp.getServiceRegistrar().registerAllServices(panel, new Properties());
            MetScapeApp.getAppData().setPathwayFilterPanelOpen(true);
        }
        panel.refreshListForCurrentNetwork(false);
    }
}
