package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.AppData;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.data.ValueData;
import org.cytoscape.MetScape.ui.AnimationDialog;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

/**
 * Animates the current network over its data columns: opens a slider window on the bottom edge
 * of the main window that steps "Display Value", and so the node colours, through the columns.
 */
public class AnimateAction extends AbstractCyAction {

    private final CyApplicationManager applicationManager;

    /**
     * The open slider window, or null; animating again replaces it.
     */
    AnimationDialog animationDialog;

    public AnimateAction(CyApplicationManager applicationManager, String name) {
        super(name);
        this.applicationManager = applicationManager;
        setPreferredMenu("Apps.MetScape");
    }

    public void actionPerformed(ActionEvent e) {
        String message = animate();
        if(message != null) {
            JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), message, "Animate",
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Opens the slider window for the current network and view.
     *
     * @return the message to show instead when there is no network, view or data column to
     * animate; null when the window was opened.
     */
    String animate() {
        CyNetwork network = applicationManager.getCurrentNetwork();
        CyNetworkView view = applicationManager.getCurrentNetworkView();
        if(network == null || view == null || view.getModel() != network) {
            return "Please select a network with a view to animate.";
        }
        List<String> columns = getDataColumns(network);
        if(columns.isEmpty()) {
            return "The current network has no data columns to animate.";
        }

        if(animationDialog != null) {
            animationDialog.dispose();
        }
        JFrame frame = MetScapeApp.getDesktop().getJFrame();
        AnimationDialog dialog = new AnimationDialog(frame, network, view, columns);
        // the window stays centred on the bottom edge while the main window moves or is resized
        ComponentListener follower = new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                dialog.setProportionalPosition(0.5);
            }

            public void componentResized(ComponentEvent e) {
                dialog.setProportionalPosition(0.5);
            }
        };
        frame.addComponentListener(follower);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                frame.removeComponentListener(follower);
            }
        });
        dialog.setProportionalPosition(0.5);
        dialog.setVisible(true);
        animationDialog = dialog;
        return null;
    }

    /**
     * The data columns of the network, in order: the columns of its compound data, then of its
     * gene data, that exist as Double node columns.
     */
    private static List<String> getDataColumns(CyNetwork network) {
        List<String> columns = new ArrayList<String>();
        AppData appData = MetScapeApp.getAppData();
        NetworkData networkData = appData.getNetworkData(network.getSUID().toString());
        if(networkData == null) {
            return columns;
        }
        addColumns(columns, network, appData.getCompoundDataStore(), networkData.getCompoundDataName());
        addColumns(columns, network, appData.getGeneDataStore(), networkData.getGeneDataName());
        return columns;
    }

    /**
     * Adds the columns of the store's data with the name that are Double node columns of the
     * network and not yet listed.
     */
    private static void addColumns(List<String> columns, CyNetwork network,
                                   List<? extends ValueData<?>> store, String name) {
        for(ValueData<?> data : store) {
            if(data.getName().equals(name)) {
                for(String column : data.getColumns()) {
                    CyColumn nodeColumn = network.getDefaultNodeTable().getColumn(column);
                    if(nodeColumn != null && nodeColumn.getType() == Double.class
                       && !columns.contains(column)) {
                        columns.add(column);
                    }
                }
                return;
            }
        }
    }
}
