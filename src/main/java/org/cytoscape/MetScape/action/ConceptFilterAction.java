package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.network.NetworkStyle;
import org.cytoscape.MetScape.ui.ConceptFilterPanel;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyNetwork;

/**
 * Opens the Concept Filter panel for the current pathway network built with concept data.
 */
public class ConceptFilterAction extends AbstractCyAction {

    private final CyApplicationManager applicationManager;
    private final ConceptFilterPanel panel;

    public ConceptFilterAction(CyApplicationManager applicationManager, ConceptFilterPanel panel, String name) {
        super(name);
        this.applicationManager = applicationManager;
        this.panel = panel;
        setPreferredMenu("Apps.MetScape.Filters");
    }

    public void actionPerformed(ActionEvent ae) {
        CyNetwork network = applicationManager.getCurrentNetwork();
        NetworkData networkData = network == null ? null
                : MetScapeApp.getAppData().getNetworkData(network.getSUID().toString());
        if(networkData == null || networkData.getNetworkStyle() != NetworkStyle.PATHWAY
                || networkData.getConceptDataName() == null) {
            JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(),
                    "Concepts can be filtered in a pathway network built with concept data only.", "Concept Filter",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if(!MetScapeApp.getAppData().isConceptFilterPanelOpen()) {
            MetScapeApp.getServiceRegistrar().registerAllServices(panel, new Properties());
            MetScapeApp.getAppData().setConceptFilterPanelOpen(true);
        }
        panel.refreshListForCurrentNetwork(false);
    }
}
